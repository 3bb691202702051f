/*
 * Plain AppCompatActivity subclass with no members of its own.
 */
package app.navdrawer;

import androidx.appcompat.app.AppCompatActivity;

public class SimpleNavDrawerActivity extends AppCompatActivity {
}
