/*
 * A depth-first search returns a shown text view with exactly the given text, so the screen tests
 * match only what a user sees.
 */
package velrato.android.virtuagym.presentation.screen;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Looks through a shown view tree. */
final class Views {

    private Views() {
    }

    /** The first shown text view under the root whose text is the given one, or null. */
    static TextView find(View root, String text) {
        // isShown also needs every ancestor to be visible and attached, so text in hidden rows
        // never matches.
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
