/*
 * Hosts a card whose header and content frame come from a shared layout, while subclasses add
 * their content through setContentView and their hooks. The constructor inflates that layout and
 * injects accentColor. onFinishInflate then calls the subclass's injectDependencies and initView,
 * and only after that decides the visibility of the title and of the card. onAttachedToWindow
 * calls loadData only while the card is visible. Header methods such as setImageMenuItems and
 * initContent read accentColor, so they work only after construction.
 */
package velrato.android.common.presentation.widget.contentwidget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import javax.inject.Inject;

import velrato.android.common.domain.branding.AccentColor;
import velrato.android.common.injection.CommonInjector;
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R;

/**
 * A home screen widget: a header with a title, a row of menu icons and a link, above the
 * subclass's content. Once inflated it injects its dependencies, builds its views and hides itself
 * unless shouldShowCard(); while shown it loads its data each time it is attached.
 */
public abstract class ContentBaseWidget extends FrameLayout {

    /**
     * Receives the drawable resource id of the tapped icon, which is how callers tell the icons
     * apart.
     */
    public interface OnImageMenuClickedListener {
        void onImageMenuClicked(int iconRes);
    }

    @Inject
    public AccentColor accentColor;

    public ContentBaseWidget(Context context) {
        this(context, null);
    }

    public ContentBaseWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated with this as the parent, so the header and content frame exist before any
        // subclass hook looks them up.
        inflate(context, R.layout.view_content_widget, this);
        // Fills accentColor; subclass dependencies come later, through injectDependencies in
        // onFinishInflate.
        CommonInjector.getViewComponent(this).injectContentBaseWidget(this);
    }

    /**
     * Called in onFinishInflate before initView, so subclass fields are ready when the views are
     * built.
     */
    protected abstract void injectDependencies();

    protected abstract void initView();

    /**
     * Read once, in onFinishInflate; a card hidden this way never loads data when it is attached.
     */
    protected boolean shouldShowCard() {
        return true;
    }

    /** Loads the widget's content; runs each time the shown widget is attached to a window. */
    /** Widgets whose header menu opens calendars may hide it for accounts without them. */
    protected boolean shouldShowCalendarMenu() {
        return true;
    }

    protected void loadData() {
    }

    /**
     * Read in onFinishInflate after initView; false hides the title view.
     */
    protected boolean isTitleEnabled() {
        return true;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        injectDependencies();
        initView();
        // Runs after both subclass hooks, so the title and card visibility can depend on what they
        // set up.
        findViewById(R.id.widget_title).setVisibility(isTitleEnabled() ? VISIBLE : GONE);
        setVisibility(shouldShowCard() ? VISIBLE : GONE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A card made GONE by shouldShowCard skips loading, and a visible one loads again on every
        // reattach.
        if (getVisibility() == VISIBLE) {
            loadData();
        }
    }

    public void setContentView(View contentView) {
        FrameLayout holder = findViewById(R.id.widget_content);
        // Clearing first keeps a single content view in the frame when this is called more than
        // once.
        holder.removeAllViews();
        holder.addView(contentView);
    }

    /** Colours the header's link and menu icons in the accent colour. */
    protected void initContent() {
        ((TextView) findViewById(R.id.widget_link)).setTextColor(accentColor.getColor());
        // Only ImageView children are tinted; other child types keep their colours.
        LinearLayout menu = findViewById(R.id.images_menu);
        for (int index = 0; index < menu.getChildCount(); index++) {
            if (menu.getChildAt(index) instanceof ImageView) {
                ((ImageView) menu.getChildAt(index)).setImageTintList(ColorStateList.valueOf(accentColor.getColor()));
            }
        }
    }

    public void setTitle(int titleResId) {
        ((TextView) findViewById(R.id.widget_title)).setText(titleResId);
    }

    public void setTitle(String title) {
        ((TextView) findViewById(R.id.widget_title)).setText(title);
    }

    /** Sets the header link's text and click; showLink() shows it. */
    public void setLink(String text, View.OnClickListener listener) {
        TextView link = findViewById(R.id.widget_link);
        link.setText(text);
        link.setOnClickListener(listener);
    }

    public void showLink() {
        findViewById(R.id.widget_link).setVisibility(VISIBLE);
    }

    /** Replaces the header's menu with one icon per drawable; a tap reports the icon's drawable. */
    public void setImageMenuItems(List<Integer> iconResIds, OnImageMenuClickedListener listener) {
        LinearLayout menu = findViewById(R.id.images_menu);
        // Cleared before the calendar check, so when shouldShowCalendarMenu() is false the menu
        // ends up empty rather than keeping old icons.
        menu.removeAllViews();
        if (!shouldShowCalendarMenu()) {
            return;
        }
        for (int iconRes : iconResIds) {
            ImageView icon = new ImageView(getContext());
            icon.setImageResource(iconRes);
            icon.setImageTintList(ColorStateList.valueOf(accentColor.getColor()));
            // Each lambda captures its own iconRes, so a tap reports the drawable of the icon
            // tapped; listener is called without a null check, so it must be given whenever icons
            // are shown.
            icon.setOnClickListener(v -> listener.onImageMenuClicked(iconRes));
            menu.addView(icon);
        }
    }
}
