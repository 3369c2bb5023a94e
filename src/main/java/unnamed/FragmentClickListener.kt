package unnamed

import android.view.View
import com.lansano.otpublishers.headless.cmp.ucp.ui.fragments.UcPurposesFragment

/** The close button of the consent purposes page: it closes the page. */
class FragmentClickListener(private val fragment: UcPurposesFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        UcPurposesFragment.onCloseClick(fragment, view)
    }
}
