/*
 * Shows badges under a title in a dialog. newInstance packs the title and the badges into the
 * fragment's arguments as three parallel string arrays of codes, urls and names; when the view is
 * created those arrays are read back into badges by index and drawn in a scrolling Compose column.
 * Because everything comes from the arguments, a recreated dialog shows the same badges.
 */
package badges

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import coil.compose.AsyncImage

/** The badges of an event's badge view: each badge's image with its name and code, under the view's title. */
class BadgesDialog : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        ComposeView(requireContext()).apply {
            // requireArguments throws when no arguments were set, so the dialog has to be built
            // through newInstance.
            val args = requireArguments()
            val title = args.getString(ARG_TITLE).orEmpty()
            val badges = badgesOf(args)
            setContent {
                Column(modifier = Modifier.padding(16.dp)) {
                    Text(text = title, fontSize = 20.sp)
                    LazyColumn(verticalArrangement = Arrangement.spacedBy(16.dp)) {
                        // Each badge is one item: its image fills the width, scaled to it, and the
                        // name and code lines appear only when they are not null.
                        items(badges) { badge ->
                            Column(
                                modifier = Modifier.fillMaxWidth().padding(top = 16.dp),
                                horizontalAlignment = Alignment.CenterHorizontally,
                            ) {
                                AsyncImage(
                                    model = badge.url,
                                    contentDescription = badge.name,
                                    modifier = Modifier.fillMaxWidth(),
                                    contentScale = ContentScale.FillWidth,
                                )
                                badge.name?.let { Text(text = it) }
                                badge.code?.let { Text(text = it, fontSize = 12.sp) }
                            }
                        }
                    }
                }
            }
        }

    companion object {
        private const val ARG_TITLE = "title"
        private const val ARG_CODES = "codes"
        private const val ARG_URLS = "urls"
        private const val ARG_NAMES = "names"

        fun newInstance(title: String, badges: List<Badge>) = BadgesDialog().apply {
            // Each list goes in as an array with one entry per badge, in the same order; a null
            // code or name is kept as a null entry so the indexes stay aligned.
            arguments = bundleOf(
                ARG_TITLE to title,
                ARG_CODES to badges.map { it.code }.toTypedArray(),
                ARG_URLS to badges.map { it.url }.toTypedArray(),
                ARG_NAMES to badges.map { it.name }.toTypedArray(),
            )
        }

        private fun badgesOf(args: Bundle): List<Badge> {
            val codes = args.getStringArray(ARG_CODES).orEmpty()
            val names = args.getStringArray(ARG_NAMES).orEmpty()
            // The url array sets the count, and entry i of each array makes badge i; a missing
            // array reads as empty.
            return args.getStringArray(ARG_URLS).orEmpty().mapIndexed { i, url -> Badge(codes[i], url, names[i]) }
        }
    }
}
