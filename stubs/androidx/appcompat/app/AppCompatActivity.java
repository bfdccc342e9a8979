// Stand-in for AndroidX AppCompatActivity (androidx.appcompat.app.AppCompatActivity): the framework Activity.
package androidx.appcompat.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
}
