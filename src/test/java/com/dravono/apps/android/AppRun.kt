package com.dravono.apps.android

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkInfo
import android.net.NetworkCapabilities
import android.net.Uri
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.AdapterView
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.dravono.apps.feature.scan.qrcode.QrCodeScanFragment
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * The start command (README): launches the app's launcher activity under Robolectric, plays the steps
 * of the file that -Dsteps names and writes after each step the screen's text, and a PNG where a step
 * asks for one, into -Dout (default target/run). Surefire runs it only when -Dtest=AppRun names it.
 *
 * The steps act on the topmost window: a dialog or a bottom sheet while one is open, else the activity's.
 * Steps, one a line: `start`, `tap <text or @id/name>`, `type <@id/name or hint, or "label or text"> <text>`, `webform <name=value ...>`, `back`,
 * `deeplink <uri>`, `wait <ms>`, `shot <name>`, `scroll [@id/name]`, `menu <title>`, `hold <text or @id/name>` (a long
 * press), `pick <file>` (answers the open file picker with that file), `network off|on`, `qr <code>`; `#` starts a
 * comment.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppRun {

    private val app get() = RuntimeEnvironment.getApplication()
    private val stack = ArrayDeque<ActivityController<out Activity>>()
    private val out = File(System.getProperty("out") ?: "target/run").apply { mkdirs() }
    private var step = 0
    // A started intent that no activity of the app answers (a file picker): `pick` hands it its result.
    private var picker: Intent? = null
    private val forResult = mutableListOf<Intent>()

    @Test
    fun run() {
        val steps = File(System.getProperty("steps") ?: "run/start.steps").readLines()
        // Frames come only as the clock moves (a loader's endless animation would keep idle() busy).
        ShadowChoreographer.setPaused(true)
        System.getProperty("backendData")?.let { startBackend(it) }
        // The device is online: its active network reaches the internet.
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        })
        for (raw in steps) {
            val line = raw.substringBefore('#').trim()
            if (line.isEmpty()) continue
            val (verb, arg) = line.split(Regex("\\s+"), 2).let { it[0] to it.getOrElse(1) { "" } }
            when (verb) {
                "start" -> launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
                "tap" -> tap(arg)
                // A target with spaces (a Compose field's label or text) goes in double quotes.
                "type" -> if (arg.startsWith('"')) type(arg.drop(1).substringBefore('"'), arg.drop(1).substringAfter("\" ", ""))
                else type(arg.substringBefore(' '), arg.substringAfter(' ', ""))
                "back" -> back()
                "deeplink" -> launch(Intent(Intent.ACTION_VIEW, Uri.parse(arg)).setPackage(app.packageName))
                // Real time passes too, for the work of background threads (the network).
                "wait" -> repeat((arg.toLong() / 50).toInt()) {
                    Thread.sleep(50)
                    ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
                }
                "shot" -> shot(arg)
                "webform" -> webForm(arg)
                "scroll" -> scroll(arg)
                "menu" -> menu(arg)
                "hold" -> hold(arg)
                "swipe" -> swipe(arg)
                "pick" -> pick(arg)
                "network" -> network(arg == "on")
                // The shown QR scanner's camera reads the code.
                "qr" -> qrScanner((current() as FragmentActivity).supportFragmentManager)!!.onQrCodeScanned(arg)
                else -> error("unknown step: $line")
            }
            settle()
            report(line)
        }
    }

    /** Starts the backend stand-in of stubs/backend on loopback with the named data file. */
    private fun startBackend(data: String) {
        val server = backend.Backend.start(File(data).toPath())
        System.setProperty("dravono.api.url", server.baseUrl)
    }

    private fun launch(intent: Intent) {
        val component = intent.component ?: app.packageManager.resolveActivity(intent, 0)?.activityInfo
            ?.let { android.content.ComponentName(it.packageName, it.name) }
            ?: return run { picker = intent }
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(component.className) as Class<Activity>
        // The activity below pauses, and stops once the new one shows, as on a device.
        val below = stack.lastOrNull()?.takeIf { it !in stopped }?.pause()
        stack.addLast(Robolectric.buildActivity(type, intent.setComponent(component)).setup())
        below?.stop()?.also { stopped += it }
    }

    /** The activities of the stack that went to the background. */
    private val stopped = mutableSetOf<ActivityController<out Activity>>()

    /** The activity that comes back on top starts and resumes again (its onStart and onResume run). */
    private fun resumeTop() {
        val top = stack.lastOrNull() ?: return
        if (stopped.remove(top)) top.restart().resume().visible()
    }

    private fun current(): Activity = stack.last().get()

    /** Back closes the dialog or sheet on top, as its window takes the key, else goes to the activity. */
    private fun back() {
        val top = windows().last()
        if (top === current().window.decorView) return current().onBackPressed()
        top.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        top.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
    }

    /** Runs what is due, follows started activities and drops finished ones. */
    private fun settle() {
        repeat(20) {
            ShadowLooper.idleMainLooper(ShadowChoreographer.getFrameDelay().toMillis(), TimeUnit.MILLISECONDS)
            val next = shadowOf(app).nextStartedActivity
                ?: stack.lastOrNull()?.let { shadowOf(it.get()).nextStartedActivity }
            generateSequence { stack.lastOrNull()?.let { shadowOf(it.get()).nextStartedActivityForResult } }.forEach { forResult += it.intent }
            if (next != null) {
                stack.filter { it.get().isFinishing }.forEach { drop(it) }
                launch(next)
            }
            while (stack.size > 1 && stack.last().get().isFinishing) drop(stack.last())
            resumeTop()
            if (next == null) return
        }
    }

    /** Destroys a finished activity; one started for a result hands it to the activity below, as Android does. */
    private fun drop(controller: ActivityController<out Activity>) {
        val done = controller.get()
        val below = stack.getOrNull(stack.indexOf(controller) - 1)?.get()
        stack.remove(controller)
        if (below != null && forResult.removeIf { it.filterEquals(done.intent) }) {
            shadowOf(below).receiveResult(done.intent, shadowOf(done).resultCode, shadowOf(done).resultIntent)
        }
        controller.destroy()
    }

    /**
     * The activity's window and those opened over it since (dialogs, bottom sheets), lowest first, as
     * the window manager holds them.
     */
    @Suppress("UNCHECKED_CAST")
    private fun windows(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
        val roots = global.javaClass.getDeclaredField("mViews").apply { isAccessible = true }.get(global) as List<View>
        val decor = current().window.decorView
        return listOf(decor) + roots.drop(roots.indexOf(decor) + 1).filter { it.isShown }
    }

    private fun views(): Sequence<View> = roots().asSequence().flatMap { views(it) }

    private fun views(root: View): Sequence<View> = sequence {
        yield(root)
        if (root is ViewGroup) for (i in 0 until root.childCount) yieldAll(views(root.getChildAt(i)))
    }

    /** The shown windows, topmost first, but those of the activities below the current one. */
    @Suppress("UNCHECKED_CAST")
    private fun roots(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
        val windows = global.javaClass.getDeclaredField("mViews").apply { isAccessible = true }.get(global) as List<View>
        val below = stack.map { it.get().window.decorView }.filter { it !== current().window.decorView }
        return windows.reversed().filter { it.isShown && below.none { other -> other === it } }
    }

    private fun idName(v: View) = if (v.id == View.NO_ID) null
    else runCatching { v.resources.getResourceEntryName(v.id) }.getOrNull()

    private fun semantics(): Sequence<SemanticsNode> = views().filterIsInstance<ViewRootForTest>()
        .flatMap { root -> generateSequence(listOf(root.semanticsOwner.unmergedRootSemanticsNode)) { level ->
            level.flatMap { it.children }.takeIf { it.isNotEmpty() }
        }.flatten() }

    private fun SemanticsNode.text(): String? =
        (config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") { it.text }
            ?: config.getOrNull(SemanticsProperties.EditableText)?.text
            ?: config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString(" "))

    private fun tap(target: String) {
        val view = views().firstOrNull { it.isShown && matches(it, target) }
        if (view != null) {
            // A finger on a label hits the clickable row or card around it, or the row of a list (a pop-up menu's).
            val hit = generateSequence(view) { it.parent as? View }.firstOrNull { it.isClickable || it.parent is AdapterView<*> } ?: view
            val list = hit.parent as? AdapterView<*>
            if (list == null || hit.isClickable) hit.performClick()
            else list.getPositionForView(hit).let { list.performItemClick(hit, it, list.getItemIdAtPosition(it)) }
            return
        }
        // A card's title can carry the same text as its button: the first text that a tap reaches.
        val nodes = semantics().filter { it.text() == target || it.config.getOrNull(SemanticsProperties.TestTag) == target }
        val click = nodes.firstNotNullOfOrNull { node -> generateSequence(node) { it.parent }.firstNotNullOfOrNull { it.config.getOrNull(SemanticsActions.OnClick) } }
            // A label with no clickable around it is a control's title: the finger takes the control beside it.
            ?: nodes.firstOrNull()?.let { node ->
                generateSequence(node) { it.parent }.firstNotNullOfOrNull { n -> n.children.firstNotNullOfOrNull { it.config.getOrNull(SemanticsActions.OnClick) } }
            }
        click?.action?.invoke() ?: error("nothing to tap: $target")
    }

    private fun hold(target: String) {
        val view = views().first { it.isShown && matches(it, target) }
        generateSequence(view) { it.parent as? View }.first { it.isLongClickable }.performLongClick()
    }

    /** Swipes the named pager, else the first shown one, to its next page, as a user's swipe would. */
    private fun swipe(target: String) {
        val pager = views().filterIsInstance<androidx.viewpager2.widget.ViewPager2>().first { it.isShown && (target.isEmpty() || matches(it, target)) }
        if (pager.isUserInputEnabled) pager.setCurrentItem(pager.currentItem + 1, false)
    }

    /** Hands the open picker the file, as a document provider would: a content uri (the app's FileProvider) to read. */
    private fun pick(path: String) {
        val request = picker ?: error("no picker is open")
        val file = File(app.cacheDir, "images/" + File(path).name).apply { parentFile.mkdirs() }
        File(path).copyTo(file, overwrite = true)
        val uri = androidx.core.content.FileProvider.getUriForFile(app, app.packageName + ".fileprovider", file)
        picker = null
        shadowOf(current()).receiveResult(request, Activity.RESULT_OK, Intent().setData(uri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION))
    }

    /**
     * Submits the form of the web view's page with the fields given (name=value ...), as the page would
     * (Robolectric's web view runs no page): the answer's redirect goes through the web view's client.
     */
    private fun webForm(fields: String) {
        val webView = views().filterIsInstance<WebView>().first { it.isShown }
        val form = FormBody.Builder().apply {
            fields.split(Regex("\\s+")).forEach { add(it.substringBefore('='), it.substringAfter('=')) }
        }.build()
        // The page's path on the stand-in (the app asks for https; the stand-in speaks plain http).
        val page = Uri.parse(shadowOf(webView).lastLoadedUrl)
        val url = System.getProperty("dravono.api.url") + page.encodedPath + (page.encodedQuery?.let { "?$it" } ?: "")
        val call = OkHttpClient.Builder().followRedirects(false).build()
            .newCall(Request.Builder().url(url).post(form).build())
        val next = call.execute().use { it.header("Location") } ?: return
        val request = object : WebResourceRequest {
            override fun getUrl(): Uri = Uri.parse(next)
            override fun isForMainFrame() = true
            override fun isRedirect() = true
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        if (!shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, request)) webView.loadUrl(next)
    }

    /** Scrolls the named view, else the first shown one that can go further down, by its height. */
    private fun scroll(target: String) {
        val view = views().firstOrNull { it.isShown && (if (target.isEmpty()) it.canScrollVertically(1) else matches(it, target)) }
        if (view != null) return view.scrollBy(0, view.height)
        val node = semantics().first { it.config.getOrNull(SemanticsActions.ScrollBy) != null }
        node.config[SemanticsActions.ScrollBy].action?.invoke(0f, node.size.height.toFloat())
    }

    /** The shown toolbars' menu items (the overflow's too), as the toolbar's menu holds them. */
    private fun menuItems() = views().filterIsInstance<androidx.appcompat.widget.Toolbar>().filter { it.isShown }
        .flatMap { bar -> (0 until bar.menu.size()).map { bar.menu to bar.menu.getItem(it) } }.filter { it.second.isVisible }

    /** Picks a toolbar menu item by its title, as from the bar or its overflow. */
    private fun menu(title: String) {
        val (menu, item) = menuItems().first { it.second.title?.toString() == title }
        menu.performIdentifierAction(item.itemId, 0)
    }

    private var offline: Pair<NetworkInfo?, Network?>? = null

    /** The device loses its network, or has it back: the system then tells the network callbacks. */
    private fun network(on: Boolean) {
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        if (!on) {
            offline = connectivity.activeNetworkInfo to connectivity.activeNetwork
            return shadowOf(connectivity).setActiveNetworkInfo(null)
        }
        val (info, network) = offline ?: return
        shadowOf(connectivity).setActiveNetworkInfo(info)
        shadowOf(connectivity).networkCallbacks.forEach { it.onAvailable(network!!) }
    }

    private fun qrScanner(manager: FragmentManager): QrCodeScanFragment? =
        manager.fragments.firstNotNullOfOrNull { it as? QrCodeScanFragment ?: qrScanner(it.childFragmentManager) }

    private fun matches(v: View, target: String) = if (target.startsWith("@id/")) idName(v) == target.removePrefix("@id/")
    else (v as? TextView)?.text?.toString() == target || v.contentDescription?.toString() == target

    private fun type(target: String, text: String) {
        val field = views().filterIsInstance<EditText>().firstOrNull { matches(it, target) || it.hint?.toString() == target }
        if (field != null) {
            field.setText(text)
            return
        }
        val node = semantics().first { it.text() == target || it.config.getOrNull(SemanticsProperties.TestTag) == target }
        // A field's placeholder or label lies inside the field, which takes the text.
        generateSequence(node) { it.parent }.firstNotNullOf { it.config.getOrNull(SemanticsActions.SetText) }
            .action?.invoke(AnnotatedString(text))
    }

    private fun report(line: String) {
        step++
        val text = buildString {
            appendLine("== step $step: $line")
            appendLine("activity: ${current().javaClass.name}")
            for (v in views()) {
                if (!v.isShown) continue
                val label = (v as? TextView)?.text?.toString()?.takeIf { it.isNotBlank() }
                val id = idName(v)
                if (label == null && id == null) continue
                val states = listOfNotNull(
                    "disabled".takeIf { !v.isEnabled },
                    "checked".takeIf { (v as? CompoundButton)?.isChecked == true },
                )
                appendLine("  ${v.javaClass.simpleName}${id?.let { " @id/$it" } ?: ""}${label?.let { " \"$it\"" } ?: ""}" +
                    if (states.isEmpty()) "" else " [${states.joinToString()}]")
            }
            menuItems().map { it.second.title }.toList().takeIf { it.isNotEmpty() }?.let { appendLine("  menu: ${it.joinToString()}") }
            for (node in semantics()) {
                val label = node.text() ?: continue
                val states = listOfNotNull(
                    "disabled".takeIf { node.config.getOrNull(SemanticsProperties.Disabled) != null },
                    node.config.getOrNull(SemanticsProperties.ToggleableState)?.toString(),
                )
                appendLine("  compose \"$label\"" + if (states.isEmpty()) "" else " [${states.joinToString()}]")
            }
        }
        print(text)
        File(out, "screen.txt").appendText(text)
    }

    private fun shot(name: String) {
        val root = current().window.decorView
        // A device draws the screen every frame: a view never drawn yet (a Lottie animation) shows from the frame after its first draw.
        windows().forEach { it.draw(Canvas(Bitmap.createBitmap(it.width.coerceAtLeast(1), it.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888))) }
        ShadowLooper.idleMainLooper(ShadowChoreographer.getFrameDelay().toMillis(), TimeUnit.MILLISECONDS)
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        // The windows over the activity's are drawn on it, each where its gravity puts it (a dialog in the middle).
        val canvas = Canvas(bitmap)
        for (window in windows()) {
            val gravity = (window.layoutParams as? android.view.WindowManager.LayoutParams)?.gravity ?: 0
            val x = (bitmap.width - window.width) / 2f
            val y = when (gravity and android.view.Gravity.VERTICAL_GRAVITY_MASK) {
                android.view.Gravity.TOP -> 0f
                android.view.Gravity.BOTTOM -> (bitmap.height - window.height).toFloat()
                else -> (bitmap.height - window.height) / 2f
            }
            canvas.save()
            canvas.translate(x, y)
            window.draw(canvas)
            canvas.restore()
        }
        File(out, "$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("wrote ${File(out, "$name.png")}")
    }
}
