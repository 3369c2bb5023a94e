package rbak.start

import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.text.StaticLayout
import android.text.TextPaint
import java.net.HttpURLConnection
import java.net.URI
import java.net.URL
import java.net.URLEncoder

/**
 * The device's web browser, as the start stands it in: it shows a page that the program opens outside itself (a
 * VIEW intent for an http(s) link, a Custom Tab), fetched from its server (the API stand-in, through the JVM's proxy
 * settings), with the page's texts, form fields, buttons and links; a tap follows a link or submits a form (or focuses
 * a field), typing fills the focused field (DEL deletes in it), and Back goes back in its history or closes it. A
 * redirect to a link that is not http(s) (the app's own scheme) is handed on to the device, as a browser hands it to
 * the app that takes it.
 */
internal class Browser(private val say: (String) -> Unit, private val handOn: (Uri) -> Unit) {
    /** The page shown, or null while the browser is closed. */
    var page: WebPage? = null
        private set
    private val history = ArrayDeque<String>()
    private var focused: WebPage.Field? = null

    val isOpen: Boolean get() = page != null

    fun open(url: String) {
        history.clear()
        navigate(url, "GET", null)
    }

    /** The browser goes behind the program (or is closed). */
    fun close() {
        page = null
        focused = null
        history.clear()
    }

    /** Back: the previous page, else the browser closes. True while it still shows a page. */
    fun back(): Boolean {
        if (history.size > 1) {
            history.removeLast()
            navigate(history.removeLast(), "GET", null)
        } else {
            close()
            say("[browser] closed")
        }
        return isOpen
    }

    /** A tap on the control (button, link, field) or text reading [target]; false when the page shows none. */
    fun tap(target: String): Boolean {
        val shown = page ?: return false
        val part = shown.find(target) ?: return false
        when (part) {
            is WebPage.Field -> focused = part
            is WebPage.Button -> submit(shown, part.form)
            is WebPage.Link -> navigate(URI(shown.url).resolve(part.href).toString(), "GET", null)
            is WebPage.Text -> Unit
        }
        return true
    }

    /** Types into the focused field (else the first one); false when the page has no field. */
    fun type(text: String): Boolean {
        val shown = page ?: return false
        val field = focused ?: shown.fields().firstOrNull() ?: return false
        focused = field
        field.value += text
        return true
    }

    /** DEL: deletes the last character of the focused field. */
    fun delete() {
        focused?.let { it.value = it.value.dropLast(1) }
    }

    /** ENTER: submits the form of the focused field. */
    fun enter() {
        val shown = page ?: return
        focused?.form?.let { submit(shown, it) }
    }

    private fun submit(shown: WebPage, form: WebPage.Form?) {
        if (form == null) return
        val fields = shown.parts.filterIsInstance<WebPage.Field>().filter { it.form === form && it.name.isNotEmpty() }
        val body = fields.joinToString("&") { URLEncoder.encode(it.name, "UTF-8") + "=" + URLEncoder.encode(it.value, "UTF-8") }
        val action = URI(shown.url).resolve(form.action.ifEmpty { shown.url }).toString()
        if (form.method.equals("post", ignoreCase = true)) navigate(action, "POST", body)
        else navigate(action.substringBefore('?') + "?" + body, "GET", null)
    }

    /** Loads [url], following redirects; a redirect out of http(s) goes to the device, and the browser closes. */
    private fun navigate(url: String, method: String, body: String?) {
        var next = url
        var nextMethod = method
        var nextBody = body
        repeat(10) {
            val response = try {
                fetch(next, nextMethod, nextBody)
            } catch (e: Exception) {
                page = WebPage(next, 0, "<h1>This site can't be reached</h1><p>${e.javaClass.simpleName}: ${e.message}</p>")
                history.addLast(next)
                say("[browser] $next can't be reached: $e")
                return
            }
            val location = response.location
            if (response.status in 300..399 && location != null) {
                val target = URI(next).resolve(location).toString()
                if (!target.startsWith("http://") && !target.startsWith("https://")) {
                    say("[browser] $next sends the browser to $target: handed on to the device")
                    close()
                    handOn(Uri.parse(target))
                    return
                }
                next = target
                nextMethod = "GET"
                nextBody = null
                return@repeat
            }
            page = WebPage(next, response.status, response.body)
            focused = null
            history.addLast(next)
            say("[browser] shows $next (HTTP ${response.status})")
            return
        }
    }

    /** What the browser shows, one line each, as the start prints a window. */
    fun lines(): List<String> {
        val shown = page ?: return emptyList()
        return listOf("[window browser: ${shown.url}]") + shown.lines(focused).map { "  $it" }
    }

    /** Draws the page, dark on white: its address on one line, as the address bar shows it, then its lines, wrapped. */
    fun draw(canvas: Canvas, density: Float) {
        val shown = page ?: return
        canvas.drawColor(Color.WHITE)
        val paint = TextPaint().apply { color = Color.rgb(32, 32, 32); textSize = 14 * density; isAntiAlias = true }
        var y = 24 * density
        for (line in listOf(shown.url) + wrap(shown.lines(focused), paint, (canvas.width - 16 * density).toInt())) {
            canvas.drawText(line, 8 * density, y, paint)
            y += 22 * density
        }
    }

    class Response(val status: Int, val location: String?, val body: String)

    companion object {
        /** One HTTP request as a browser makes it (no redirect followed), through the JVM's proxy settings. */
        fun fetch(url: String, method: String = "GET", body: String? = null): Response {
            val connection = URL(url).openConnection() as HttpURLConnection
            try {
                connection.instanceFollowRedirects = false
                connection.connectTimeout = 10_000
                connection.readTimeout = 10_000
                connection.requestMethod = method
                connection.setRequestProperty("Accept", "text/html,*/*")
                if (body != null) {
                    connection.doOutput = true
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
                    connection.outputStream.use { it.write(body.toByteArray()) }
                }
                val status = connection.responseCode
                val stream = if (status >= 400) connection.errorStream else connection.inputStream
                val text = stream?.use { String(it.readBytes()) }.orEmpty()
                return Response(status, connection.getHeaderField("Location"), text)
            } finally {
                connection.disconnect()
            }
        }
    }
}

/** [lines] as a page draws them [width] pixels wide: a longer line wraps (between words where it can). */
internal fun wrap(lines: List<String>, paint: TextPaint, width: Int): List<String> = lines.flatMap { line ->
    val layout = StaticLayout.Builder.obtain(line, 0, line.length, paint, width.coerceAtLeast(1)).build()
    (0 until layout.lineCount).map { line.substring(layout.getLineStart(it), layout.getLineEnd(it)).trimEnd() }
}

/** A page of HTML as it reads: its texts, form fields, buttons and links in document order. */
internal class WebPage(val url: String, val status: Int, html: String) {
    sealed class Part
    class Text(val text: String) : Part()
    class Field(val name: String, val type: String, var value: String, val form: Form?) : Part()
    class Button(val label: String, val form: Form?) : Part()
    class Link(val label: String, val href: String) : Part()
    class Form(val action: String, val method: String)

    val parts = mutableListOf<Part>()
    var title = ""
        private set

    init {
        var form: Form? = null
        var skip: String? = null
        var button: StringBuilder? = null
        var link: Pair<String, StringBuilder>? = null
        for (token in TOKEN.findAll(html)) {
            val (closing, tagName, attributes, text) = token.destructured
            val tag = tagName.lowercase()
            if (text.isNotEmpty() || tag.isEmpty()) {
                val words = decode(text).replace(Regex("\\s+"), " ").trim()
                when {
                    words.isEmpty() -> Unit
                    skip == "title" -> title += words
                    skip != null -> Unit
                    button != null -> button!!.append(words)
                    link != null -> link!!.second.append(words)
                    else -> parts += Text(words)
                }
                continue
            }
            val attrs = ATTRIBUTE.findAll(attributes).associate { it.groupValues[1].lowercase() to decode(it.groupValues[3] + it.groupValues[4] + it.groupValues[5]) }
            if (closing.isNotEmpty()) {
                when (tag) {
                    skip -> skip = null
                    "form" -> form = null
                    "button" -> {
                        val label = button
                        if (label != null) parts += Button(label.toString(), form)
                        button = null
                    }
                    "a" -> {
                        val open = link
                        if (open != null) parts += Link(open.second.toString().ifEmpty { open.first }, open.first)
                        link = null
                    }
                }
                continue
            }
            when (tag) {
                "script", "style", "title", "head" -> if (skip == null) skip = tag
                "form" -> form = Form(attrs["action"].orEmpty(), attrs["method"] ?: "get")
                "button" -> button = StringBuilder()
                "a" -> { val href = attrs["href"]; if (href != null) link = href to StringBuilder() }
                "input" -> {
                    val type = attrs["type"]?.lowercase() ?: "text"
                    if (type == "submit" || type == "button") parts += Button(attrs["value"] ?: "Submit", form)
                    else parts += Field(attrs["name"].orEmpty(), type, attrs["value"].orEmpty(), form)
                }
                "textarea" -> parts += Field(attrs["name"].orEmpty(), "textarea", "", form)
            }
        }
    }

    fun fields(): List<Field> = parts.filterIsInstance<Field>().filter { it.type != "hidden" }

    /** The shown parts, one line each: `"text"`, `[field name "value"]`, `"button" *`, `"link" *`. */
    fun lines(focused: Field? = null): List<String> = parts.mapNotNull { part ->
        when (part) {
            is Text -> "\"${part.text}\""
            is Field -> if (part.type == "hidden") null
                else "[field ${part.name} \"${if (part.type == "password") "•".repeat(part.value.length) else part.value}\"] *" +
                    if (part === focused) " (focused)" else ""
            is Button -> "\"${part.label}\" *"
            is Link -> "\"${part.label}\" *"
        }
    }

    /** The texts shown (texts, field values, buttons, links), for a test to check. */
    fun texts(): List<String> = parts.mapNotNull { part ->
        when (part) {
            is Text -> part.text
            is Field -> part.value.takeIf { part.type != "hidden" && part.type != "password" && it.isNotEmpty() }
            is Button -> part.label
            is Link -> part.label
        }
    }

    /** The control (field, button, link) whose label or field name reads [target], ignoring case; null if none. */
    fun control(target: String): Part? = parts.firstOrNull { part ->
        when (part) {
            is Field -> part.type != "hidden" && part.name.equals(target, ignoreCase = true)
            is Button -> part.label.equals(target, ignoreCase = true)
            is Link -> part.label.equals(target, ignoreCase = true)
            is Text -> false
        }
    }

    /** The part reading [target]: a control first (a button may read as the page's title), else a text. */
    fun find(target: String): Part? {
        fun label(part: Part): String? = when (part) {
            is Text -> part.text
            is Field -> part.name.takeIf { part.type != "hidden" }
            is Button -> part.label
            is Link -> part.label
        }
        val controls = parts.filter { it !is Text }
        return controls.firstOrNull { label(it) == target } ?: parts.firstOrNull { label(it) == target }
            ?: controls.firstOrNull { label(it)?.equals(target, ignoreCase = true) == true }
            ?: parts.firstOrNull { label(it)?.contains(target, ignoreCase = true) == true }
    }

    private companion object {
        val TOKEN = Regex("<!--[\\s\\S]*?-->|<![^>]*>|<(/?)([a-zA-Z][a-zA-Z0-9]*)([^>]*)>|([^<]+)")
        val ATTRIBUTE = Regex("([a-zA-Z_:-]+)\\s*=\\s*(\"([^\"]*)\"|'([^']*)'|([^\\s>\"']+))")

        fun decode(text: String) = text.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
            .replace("&#39;", "'").replace("&nbsp;", " ").replace("&amp;", "&")
    }
}
