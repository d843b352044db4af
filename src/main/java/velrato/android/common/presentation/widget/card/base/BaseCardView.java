/*
 * A base for home-screen cards built from view_base_card. Subclasses hook in through
 * injectDependencies and initView, which onFinishInflate calls before it decides the title,
 * collapsing, clickability and visibility. loadData then runs on attach and on resume, but only
 * while the card is visible. Title, content, overflow menu and bottom action are set through the
 * public methods.
 */
package velrato.android.common.presentation.widget.card.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import javax.inject.Inject;

import velrato.android.common.domain.branding.AccentColor;
import velrato.android.common.injection.CommonInjector;
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R;

/**
 * A card of a home screen: a title row with an optional overflow menu, the subclass's content and
 * an optional bottom action. Once inflated, the card injects its dependencies, builds its views
 * and hides itself unless shouldShowCard(); while shown it loads its data each time it is attached.
 */
public abstract class BaseCardView extends FrameLayout {

    public interface OnOverflowClickedListener {
        void onOverflowItemClicked(int index);
    }

    @Inject
    public AccentColor accentColor;

    private View contentView;

    private ActionCard bottomActionCard;

    public BaseCardView(Context context) {
        this(context, null);
    }

    /**
     * Inflation happens here, so the card's child views exist before onFinishInflate and any
     * subclass code run.
     */
    public BaseCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_base_card, this);
        CommonInjector.getViewComponent(this).injectBaseCardView(this);
    }

    protected abstract void injectDependencies();

    protected abstract void initView();

    protected boolean shouldShowCard() {
        return true;
    }

    /** Loads the card's content; runs each time the shown card is attached to a window. */
    protected void loadData() {
    }

    protected boolean shouldShowTitle() {
        // An empty title counts as none, since getTitle returns null for it.
        return getTitle() != null;
    }

    /** A collapsible card hides and shows its content when the title is tapped. */
    protected boolean isCollapsible() {
        return false;
    }

    /** An actionable card responds to taps, as a card given a click listener does. */
    protected boolean isActionable() {
        return false;
    }

    @Override
    protected void onFinishInflate() {
        // onFinishInflate runs only for cards inflated from XML; a card built in code gets none of
        // these steps and stays visible.
        super.onFinishInflate();
        injectDependencies();
        initView();
        // Decided once, after initView: a title set in initView shows the row, but a later
        // setTitle does not un-hide it.
        findViewById(R.id.card_title).setVisibility(shouldShowTitle() ? VISIBLE : GONE);
        if (isCollapsible()) {
            findViewById(R.id.card_title).setOnClickListener(v -> {
                View content = findViewById(R.id.card_content);
                // Toggles only between VISIBLE and GONE; content that is INVISIBLE becomes
                // VISIBLE.
                content.setVisibility(content.getVisibility() == VISIBLE ? GONE : VISIBLE);
            });
        }
        // A listener added later through setCardClickListener makes the card clickable anyway,
        // because View.setOnClickListener does so.
        setClickable(isActionable() || hasOnClickListeners());
        // Decided once. A hidden card never loads its data, since onAttachedToWindow and resume
        // both check visibility.
        setVisibility(shouldShowCard() ? VISIBLE : GONE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getVisibility() == VISIBLE) {
            loadData();
        }
    }

    /** Loads the shown card's content again, as when it was attached. */
    public void resume() {
        if (getVisibility() == VISIBLE) {
            loadData();
        }
    }

    public View findView(int id) {
        return findViewById(id);
    }

    public View getContentView() {
        return contentView;
    }

    public void setContentView(View contentView) {
        this.contentView = contentView;
        FrameLayout holder = findViewById(R.id.card_content);
        // The holder keeps one content view, and any earlier one is removed. The new view must not
        // already have a parent, or addView throws.
        holder.removeAllViews();
        holder.addView(contentView);
    }

    public String getTitle() {
        CharSequence title = ((TextView) findViewById(R.id.card_title)).getText();
        return title.length() == 0 ? null : title.toString();
    }

    public void setTitle(String title) {
        ((TextView) findViewById(R.id.card_title)).setText(title);
    }

    public void setCardClickListener(View.OnClickListener listener) {
        setOnClickListener(listener);
    }

    /** Shows the overflow icon; picking an option reports its index. */
    public void setOverflowOptions(String[] options, OnOverflowClickedListener listener) {
        ImageView overflow = findViewById(R.id.card_overflow);
        overflow.setVisibility(VISIBLE);
        // A new PopupMenu is built on each tap, so the options array is read at tap time. Item ids
        // and order equal the array index: with {"Edit", "Remove"}, picking Remove reports 1.
        // Calling this method again replaces the earlier options.
        overflow.setOnClickListener(v -> {
            PopupMenu menu = new PopupMenu(getContext(), overflow);
            for (int index = 0; index < options.length; index++) {
                menu.getMenu().add(0, index, index, options[index]);
            }
            menu.setOnMenuItemClickListener(item -> {
                listener.onOverflowItemClicked(item.getItemId());
                return true;
            });
            menu.show();
        });
    }

    public ActionCard getBottomActionCard() {
        return bottomActionCard;
    }

    /** Shows the bottom action strip; until then getBottomActionCard() is null. */
    public void enableBottomActionCard() {
        // Each call looks the strip up again and shows it, so repeated calls give the same result.
        bottomActionCard = findViewById(R.id.card_bottom_action);
        bottomActionCard.setVisibility(VISIBLE);
    }

    public void setBottomAction(String title, View.OnClickListener listener) {
        enableBottomActionCard();
        bottomActionCard.setText(title);
        bottomActionCard.setCardClickListener(listener);
    }
}
