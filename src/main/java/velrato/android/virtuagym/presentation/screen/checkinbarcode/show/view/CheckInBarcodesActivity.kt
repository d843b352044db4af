/*
 * Shows each stored check-in barcode on its own ViewPager2 page and acts as
 * CheckInBarcodesPresenter's View. The presenter loads on every resume and answers with
 * showBarcodes, which keeps the list and sets a new pager adapter. getCurrentBarcode then maps the
 * pager's current page back to that list for deletion.
 */
package velrato.android.virtuagym.presentation.screen.checkinbarcode.show.view

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import velrato.android.common.domain.model.checkinbarcode.CheckInBarcode
import velrato.android.common.presentation.base.BaseActivity
import velrato.android.common.presentation.widget.toolbar.BrandAwareToolbar
import velrato.android.ui.activity.presentation.screen.activity.browser.view.ActivityBrowserClickListener
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.checkinbarcode.show._page.view.CheckInBarcodeFragment
import velrato.android.virtuagym.presentation.screen.checkinbarcode.show.presenter.CheckInBarcodesPresenter
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

/**
 * The stored check-in barcodes, one page each; the delete button asks before removing the one on
 * screen (ActivityBrowserClickListener type 18).
 */
class CheckInBarcodesActivity : BaseActivity(), CheckInBarcodesPresenter.View {

    @Inject lateinit var presenter: CheckInBarcodesPresenter

    private var barcodes: List<CheckInBarcode> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_check_in_barcodes)
        Injector.obtain(this).inject(this)

        setSupportActionBar(findViewById<BrandAwareToolbar>(R.id.toolbar))
        displayBackArrow(findViewById<BrandAwareToolbar>(R.id.toolbar))
        findViewById<android.view.View>(R.id.delete_barcode_button).setOnClickListener(ActivityBrowserClickListener(this, 18))

        // Set in onCreate so it is ready for the load that onResume starts.
        presenter.view = this
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, so changes made while the screen was paused show up.
        presenter.loadBarcodes()
    }

    override fun showBarcodes(barcodes: List<CheckInBarcode>) {
        this.barcodes = barcodes
        // A fresh adapter each time makes the pager rebuild its pages from the new list; each page
        // gets the barcode's type, value and name as fragment arguments.
        findViewById<ViewPager2>(R.id.barcode_pager).adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = barcodes.size

            override fun createFragment(position: Int): Fragment = CheckInBarcodeFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(CheckInBarcodeFragment.BUNDLE_KEY_BARCODE_TYPE, barcodes[position].type)
                    putString(CheckInBarcodeFragment.BUNDLE_KEY_BARCODE_ID, barcodes[position].value)
                    putString(CheckInBarcodeFragment.BUNDLE_KEY_BARCODE_NAME, barcodes[position].name)
                }
            }
        }
    }

    /**
     * getOrNull gives null when the pager has no valid page, which makes a delete do nothing.
     */
    override fun getCurrentBarcode(): CheckInBarcode? = barcodes.getOrNull(findViewById<ViewPager2>(R.id.barcode_pager).currentItem)
}
