// Stand-in for the com.solvidor.codeinputview CodeInputView library, which no registry serves: a
// 4-digit number input that keeps the digits in the project's capped stack and tells its
// listeners when the fourth digit is typed.
package com.solvidor.codeinputview;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;


import java.util.ArrayList;
import java.util.List;

public class CodeInputView extends AppCompatEditText {
    private static final int LENGTH = 4;
    private final CappedStack<Character> digits = new CappedStack<>();
    private final List<OnCodeCompleteListener> listeners = new ArrayList<>();

    public CodeInputView(Context context) {
        this(context, null);
    }

    public CodeInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        digits.setMaxSize(LENGTH);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                boolean wasComplete = digits.size() == LENGTH;
                digits.clear();
                for (int i = 0; i < s.length(); i++) {
                    if (Character.isDigit(s.charAt(i))) digits.push(s.charAt(i));
                }
                if (!wasComplete && digits.size() == LENGTH) {
                    for (OnCodeCompleteListener listener : listeners) listener.onCompleted(getCode());
                }
            }
        });
    }

    public void addOnCompleteListener(OnCodeCompleteListener listener) {
        listeners.add(listener);
    }

    public String getCode() {
        StringBuilder code = new StringBuilder();
        for (Character digit : digits) code.append(digit);
        return code.toString();
    }
}
