/*
 * Stand-in for NextInputs' AndroidNextInputs (com.github.yoojia.inputs), which can't be had here:
 * the library is served only from jcenter, not Maven Central. Written from the app's calls:
 * add(editText).with(schemes...) and add(editText, schemes...). A real validator: test() checks
 * the inputs in the order they were added, each against its rules in order; at the first rule
 * broken it puts the rule's message on the input (TextView.setError), shows it in a Toast and
 * returns false. Empty text passes every rule but Required.
 */
package com.github.yoojia.inputs;

import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AndroidNextInputs {

    private final Map<TextView, List<Scheme>> mInputs = new LinkedHashMap<>();
    private TextView mLast;

    /** Adds an input with its rules; more rules may follow through with(...). */
    public AndroidNextInputs add(TextView input, Scheme... schemes) {
        List<Scheme> list = mInputs.get(input);
        if (list == null) {
            list = new ArrayList<>();
            mInputs.put(input, list);
        }
        list.addAll(Arrays.asList(schemes));
        mLast = input;
        return this;
    }

    /** Adds rules to the input added last. */
    public AndroidNextInputs with(Scheme... schemes) {
        if (mLast == null) throw new IllegalStateException("add an input before with()");
        return add(mLast, schemes);
    }

    public boolean test() {
        for (Map.Entry<TextView, List<Scheme>> entry : mInputs.entrySet()) {
            TextView input = entry.getKey();
            String value = input.getText() == null ? "" : input.getText().toString();
            for (Scheme scheme : entry.getValue()) {
                if (value.isEmpty() && !scheme.checksEmpty()) continue;
                if (!scheme.test(value)) {
                    input.setError(scheme.getMessage());
                    input.requestFocus();
                    Toast.makeText(input.getContext(), scheme.getMessage(), Toast.LENGTH_SHORT).show();
                    return false;
                }
            }
            input.setError(null);
        }
        return true;
    }
}
