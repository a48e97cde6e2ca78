package com.ixbelix.smartcam;

/**
 * Calls come from CallManager's static cb methods, and only while a presence listener is set. When
 * none is set, cbPresenceStatus logs a warning instead. Arguments are passed through unchanged.
 */
public interface IPresenceListener {
    /** @brief Events for add buddy request.
     * @return None.
     * @param jid ID of the NaBle client
     * @param requestedStatus Subscription state
     */
    void OnAddBuddyState(String jid, String requestedStatus);

    /** @brief Events for remove buddy request.
     * @return None.
     * @param jid ID of the NaBle client
     * @param requestedStatus Subscription state
     */
    void OnRemoveBuddyState(String jid, String requestedStatus);

    /** @brief Events for receiving subscription request.
     * @return None.
     * @param jid ID of the NaBle client
     */
    void OnRecvSubscriptionRequest(String jid);

    /** @brief Resource presence status with details.
     * @return None.
     * @param jid ID of the NaBle client
     * @param status Resource of this client.
     * @param show Nick name of this client.
     * @param tuple Subscription state
     * @param notify Availability for the NaBle Client
     * @param priority by the xmpp
     * @param available Presence status flag.
     */
    void OnPresenceStatus(String jid, String status, String show, String tuple, boolean notify, int priority, boolean available);
}
