/*
 * Inflates view_action_card into itself, injects the accent colour and colours the main text with
 * it. The setters then change that text, its gravity or its colour, hide the second row, or make
 * the whole strip clickable.
 */
package velrato.android.common.presentation.widget.card.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import javax.inject.Inject;

import velrato.android.common.domain.branding.AccentColor;
import velrato.android.common.injection.CommonInjector;
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R;

/**
 * The tappable strip at the bottom of a card: a text line in the accent colour, and a second
 * line that showSingleRowText hides.
 */
public class ActionCard extends FrameLayout {

    @Inject
    public AccentColor accentColor;

    private final TextView text;

    private final TextView secondRow;

    public ActionCard(Context context) {
        this(context, null);
    }

    public ActionCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The order matters: inflation must come before the lookups, and injection must come
        // before accentColor is read on the last line.
        inflate(context, R.layout.view_action_card, this);
        CommonInjector.getViewComponent(this).injectActionCard(this);
        text = findViewById(R.id.action_card_text);
        secondRow = findViewById(R.id.action_card_second_row);
        text.setTextColor(accentColor.getColor());
    }

    public void showSingleRowText() {
        // GONE, so the row also gives up its space in the layout.
        secondRow.setVisibility(GONE);
    }

    public void setText(int textResId) {
        text.setText(textResId);
    }

    public void setText(CharSequence title) {
        text.setText(title);
    }

    /** gravity is a Gravity constant, e.g. Gravity.CENTER. */
    public void setTextGravityAlignment(int gravity) {
        text.setGravity(gravity);
    }

    public void setTextColor(int color) {
        // Replaces the accent colour given at construction.
        text.setTextColor(color);
    }

    public void setCardClickListener(View.OnClickListener listener) {
        // View.setOnClickListener also makes the strip clickable.
        setOnClickListener(listener);
    }
}
