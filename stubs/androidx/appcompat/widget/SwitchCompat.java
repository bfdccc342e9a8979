// Stand-in for AndroidX SwitchCompat (androidx.appcompat.widget.SwitchCompat): the framework Switch, usable from XML.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

public class SwitchCompat extends Switch {

    public SwitchCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
