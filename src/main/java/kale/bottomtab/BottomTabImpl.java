package kale.bottomtab;

import android.widget.Checkable;

/**
 * Interface for objects that can be checked.
 */
public interface BottomTabImpl extends Checkable {

    /**
     * Interface definition for a callback to be invoked when the checked state
     * of Checkable changed in Layout.
     */
    public interface OnCheckedChangeListener {

        /**
         * Called when the checked state of a Checkable has changed.
         *
         * @param checked The new checked state of Checkable.
         */
        void onCheckedChanged(BottomTabImpl checkableLayout, boolean checked);
    }

    /**
     * identity of BottomTab
     */
    int getId();

    /**
     * Register a callback to be invoked when the checked state of a Checkable
     * changed in Layout.
     *
     * @param listener The callback that will run
     */
    void setOnCheckedChangeWidgetListener(OnCheckedChangeListener listener);
}
