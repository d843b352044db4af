/*
 * Shows one ClubBannerItem that newInstance put into the fragment's arguments. onCreate injects
 * the presenter, and onViewCreated gives the presenter this view and the item, then fills in the
 * title and image. Later the presenter may call back the View methods for subtitle, loading and
 * banner visibility. All of them look up views through requireView, so they must only run while
 * the fragment has a view. The item travels as a Serializable in the Bundle, so it comes back when
 * the fragment is recreated.
 */
package velrato.android.virtuagym.presentation.screen.home.custom.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.click.ScreenClickListener
import velrato.android.common.extensions.gone
import velrato.android.common.extensions.show
import velrato.android.common.presentation.image.loader.ImageLoader
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.home.custom.model.ClubBannerItem
import velrato.android.virtuagym.presentation.screen.home.custom.presenter.ClubBannerItemPresenter
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

/**
 * One banner of the custom home screen: its image and title; a click is tracked and opens the
 * banner's link (ScreenClickListener, type 7).
 */
class ClubBannerItemFragment : Fragment(), ClubBannerItemPresenter.View {

    @Inject
    lateinit var presenter: ClubBannerItemPresenter

    /**
     * Read again from the arguments on every access. It throws if the fragment was built without
     * newInstance, because requireArguments fails, or if the key holds another type.
     */
    override val item: ClubBannerItem
        get() = requireArguments().getSerializable(EXTRA_ITEM) as ClubBannerItem

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must happen here, before onViewCreated uses presenter.
        Injector.obtain(this).inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_club_banner_item, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The presenter gets both the view and the item before any callback can reach it, and
        // requireView holds from this point on.
        presenter.view = this
        presenter.item = item
        setTitle(item.title)
        // An empty image url hides the image view instead of starting a load.
        if (item.image.isEmpty()) {
            hideBanner()
        } else {
            // The view is shown before the load starts, so the image lands in a visible view. The
            // presenter also uses showBanner and hideBanner.
            showBanner()
            ImageLoader(requireContext()).builder(item.image).into(view.findViewById(R.id.club_banner_image))
        }
        view.setOnClickListener(ScreenClickListener(this, 7))
    }

    override fun setTitle(title: String) {
        requireView().findViewById<TextView>(R.id.club_banner_title).text = title
    }

    override fun setSubtitle(subtitle: String) {
        requireView().findViewById<TextView>(R.id.club_banner_subtitle).apply {
            text = subtitle
            show()
        }
    }

    override fun showLoading() {
        requireView().findViewById<View>(R.id.club_banner_loading).show()
    }

    override fun hideLoading() {
        requireView().findViewById<View>(R.id.club_banner_loading).gone()
    }

    override fun showBanner() {
        requireView().findViewById<ImageView>(R.id.club_banner_image).show()
    }

    override fun hideBanner() {
        requireView().findViewById<ImageView>(R.id.club_banner_image).gone()
    }

    companion object {
        private const val EXTRA_ITEM = "extra_club_banner_item"

        @JvmStatic
        fun newInstance(item: ClubBannerItem) = ClubBannerItemFragment().apply {
            // Stored as a Serializable, so the item is restored together with the fragment's
            // arguments.
            arguments = Bundle().apply { putSerializable(EXTRA_ITEM, item) }
        }
    }
}
