// Stand-in for a Compose UI internal (a modifier node with two flags, minified, no public form), named
// by WebViewCaptureHandler's node branches, which no caller builds.
package n0

class k_2(@JvmField val F: Boolean, @JvmField val G: Boolean)
