/*
 * Shows one achievement as a square badge: a downloaded image once it is achieved, otherwise a
 * circular progress chart with the percentage as text. The constructor inflates the layout into
 * this view and then fills the injected fields through the achievements view component. Callers
 * call bind with an achievement, and bind shows one set of child views and hides the other.
 */
package velrato.android.features.achievements.presentation.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import velrato.android.common.domain.branding.PrimaryColor
import velrato.android.common.domain.url.PlatformUrl
import velrato.android.common.extensions.show
import velrato.android.common.injection.CommonInjector
import velrato.android.common.presentation.image.loader.ImageLoader
import velrato.android.common.presentation.widget.circularprogressbar.CircularProgressBar
import velrato.android.common.presentation.widget.text.BrandAwareTextView
import velrato.android.features.achievements.domain.model.achievement.Achievement
import velrato.android.features.achievements.injection.component.AchievementsViewComponent
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

class AchievementBadge(context: Context, attrs: AttributeSet) : RelativeLayout(context, attrs) {

    @Inject lateinit var platformUrl: PlatformUrl

    /**
     * Set only by bind, so reading it before the first bind throws because it is lateinit.
     */
    lateinit var achievement: Achievement

    @Inject lateinit var imageLoader: ImageLoader
    @Inject lateinit var primaryColor: PrimaryColor

    init {
        // The layout is inflated here so that the child views bind looks up with findViewById
        // exist. Injection follows, so the URL, loader and colour are set once construction
        // finishes.
        View.inflate(context, R.layout.widget_achievement_badge, this)
        (CommonInjector.getComponentProvider().getComponent(AchievementsViewComponent::class, this) as AchievementsViewComponent).injectBadge(this)
    }

    fun bind(achievement: Achievement) {
        this.achievement = achievement

        // The two branches each set the visibility of every child view, so binding a badge again
        // with a different state fully switches its look.
        if (this.achievement.isAchieved) {
            findViewById<ImageView>(R.id.thumb).visibility = View.VISIBLE
            // INVISIBLE rather than GONE keeps the hidden views' space in the layout, so the badge
            // keeps its size in both states.
            findViewById<CircularProgressBar>(R.id.chart_background).visibility = View.INVISIBLE
            findViewById<CircularProgressBar>(R.id.chart_progress).visibility = View.INVISIBLE
            findViewById<BrandAwareTextView>(R.id.percentage).visibility = View.INVISIBLE
            findViewById<BrandAwareTextView>(R.id.percentage_sign).visibility = View.INVISIBLE
            // The image URL is the platform base URL, then "/images/achievements/", then the
            // criterion's image name, loaded into the thumb view.
            imageLoader.builder(platformUrl.getBaseUrl() + "/images/achievements/" + (if (this.achievement.isAchieved) this.achievement.criterion.image else "not_achieved.png")).into(findViewById(R.id.thumb))
        } else {
            val progress = this.achievement.progress
            findViewById<CircularProgressBar>(R.id.chart_background).show()
            findViewById<CircularProgressBar>(R.id.chart_progress).show()
            findViewById<BrandAwareTextView>(R.id.percentage).show()
            findViewById<BrandAwareTextView>(R.id.percentage_sign).show()
            findViewById<ImageView>(R.id.thumb).visibility = View.INVISIBLE

            // Only the foreground chart gets the progress and the brand colour. The background
            // chart is only shown. The number goes into the percentage text, and its sign is a
            // separate view.
            findViewById<CircularProgressBar>(R.id.chart_progress).setProgress(progress)
            findViewById<CircularProgressBar>(R.id.chart_progress).setColor(primaryColor.getColor())
            findViewById<BrandAwareTextView>(R.id.percentage).text = progress.toString()
        }
    }

    /**
     * The width spec is passed for both dimensions, so the measured height follows the width and
     * the badge stays square whatever height the parent offers.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Always make the view square

        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }
}
