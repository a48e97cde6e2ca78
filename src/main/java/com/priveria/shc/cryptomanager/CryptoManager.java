/*
 * Empty class with no fields or methods; the package's native calls live in the other two classes.
 */
package com.priveria.shc.cryptomanager;

public class CryptoManager {
}
