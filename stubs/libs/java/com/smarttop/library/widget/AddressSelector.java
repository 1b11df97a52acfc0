// Stands in for smarttop AddressSelector (com.smarttop.library.widget), which no registry here
// serves. Its selector view lives in BottomDialog here; this keeps the close listener it names.
package com.smarttop.library.widget;

public class AddressSelector {

    /** Told when the close button of the selector is pressed. */
    public interface OnDialogCloseListener {
        void dialogclose();
    }
}
