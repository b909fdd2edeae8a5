// Stand-in for the com.solvidor.codeinputview library, which no registry serves: told the code
// once its last digit is typed into a CodeInputView.
package com.solvidor.codeinputview;

public interface OnCodeCompleteListener {
    void onCompleted(String code);
}
