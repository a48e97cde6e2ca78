package compat;

import androidx.appcompat.app.AppCompatActivity;

/** Base activity of the installation app. */
public class CompatActivity extends AppCompatActivity {
}
