/*
 * Shows a news list in a RecyclerView and opens a chosen article in an in-page WebView with a
 * simulated progress bar. On activity creation it builds an empty list, enables JavaScript and
 * starts GetNewsControl. onNewsResult swaps in the fetched list when the status is SUCCESS.
 * showPage hides the list, shows the web layout and starts progressTimer; when the page finishes,
 * that timer is cancelled and animateToFinish fills and hides the bar. The close button reverses
 * the swap, and both timers are cancelled when the view is destroyed.
 */
package app.free.`fun`.lucky.game.sdk.fragment

import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.fennetia.sdk.control.GetNewsControl
import app.fennetia.sdk.result.GetNewsResult
import app.free.`fun`.lucky.game.ViewIds
import app.free.`fun`.lucky.game.sdk.MainPageV4Activity
import app.free.`fun`.lucky.game.sdk.SdkUtils
import app.free.`fun`.lucky.game.sdk.control.Task
import app.free.`fun`.lucky.game.sdk.adapter.NewsAdapter

import com.google.firebase.analytics.FirebaseAnalytics

import rewards.money.solitaire.game.us.R

class NewsFragment : Fragment() {

    /**
     * Cast once on first access; a host that is not MainPageV4Activity throws ClassCastException
     * here.
     */
    val mActivity by lazy {
        activity as MainPageV4Activity
    }
    /**
     * Replaced rather than mutated on a new result, so the adapter only sees new data after
     * setupNewsList runs again.
     */
    private var newsList = ArrayList<GetNewsResult.NewsBean>()
    /**
     * Each call builds a fresh adapter over the current newsList and reattaches the close
     * listener.
     */
    private fun setupNewsList() {
        val linearLayoutManager = LinearLayoutManager(mActivity)
        val newsAdapter = NewsAdapter(mActivity, newsList, this)
        requireView().findViewById<RecyclerView>(ViewIds.newsRecyclerView).layoutManager = linearLayoutManager
        requireView().findViewById<RecyclerView>(ViewIds.newsRecyclerView).adapter = newsAdapter
        requireView().findViewById<RecyclerView>(ViewIds.newsRecyclerView).setHasFixedSize(true)

        requireView().findViewById<ImageView>(ViewIds.newsCloseButton).setOnClickListener {
            requireView().findViewById<RelativeLayout>(ViewIds.newsWebLayout).visibility = View.GONE
            requireView().findViewById<RecyclerView>(ViewIds.newsRecyclerView).visibility = View.VISIBLE
            // Blanking the WebView stops the closed article and keeps it from flashing when the
            // next one opens.
            requireView().findViewById<WebView>(ViewIds.newsWebView).loadUrl("about:blank")
        }
    }

    private var progressTimer: CountDownTimer? = null

    private var finishTimer: CountDownTimer? = null

    private fun startProgress() {
        view?.findViewById<ProgressBar>(ViewIds.newsProgressBar)?.visibility = ProgressBar.VISIBLE
        view?.findViewById<ProgressBar>(ViewIds.newsProgressBar)?.progress = 0
        view?.findViewById<ProgressBar>(ViewIds.newsProgressBar)?.max = 1000
        // Simulated loading progress, held below 95% until the page has finished; an earlier
        // article's timer is stopped first
        progressTimer?.cancel()
        // Ticks every 30 ms for up to 30 s; at 4 per tick the bar reaches 950 of 1000 after about
        // 238 ticks, roughly 7 seconds.
        progressTimer = object : CountDownTimer(30000L, 30) {
            override fun onFinish() {
            }

            override fun onTick(millisUntilFinished: Long) {
                // The cap keeps the bar from looking complete before onPageFinished arrives.
                if (requireView().findViewById<ProgressBar>(ViewIds.newsProgressBar).progress >= 950)
                    return
                if (millisUntilFinished <= 3000)
                    requireView().findViewById<ProgressBar>(ViewIds.newsProgressBar).progress += 2
                else
                    requireView().findViewById<ProgressBar>(ViewIds.newsProgressBar).progress += 4
            }
        }
        progressTimer?.start()
    }

    fun showPage(url: String) {
        startProgress()
        requireView().findViewById<WebView>(ViewIds.newsWebView).loadUrl(url)
        val params = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        // URLs containing "yahoo" get a 16 dp top margin above the WebView, all others 64 dp.
        if (url.contains("yahoo")) {
            params.setMargins(0, SdkUtils.dpToPx(mActivity, 16f).toInt(), 0, 0)
            requireView().findViewById<WebView>(ViewIds.newsWebView).layoutParams = params
        } else {
            params.setMargins(0, SdkUtils.dpToPx(mActivity, 64f).toInt(), 0, 0)
            requireView().findViewById<WebView>(ViewIds.newsWebView).layoutParams = params
        }
        requireView().findViewById<RelativeLayout>(ViewIds.newsWebLayout).visibility = View.VISIBLE
        requireView().findViewById<RecyclerView>(ViewIds.newsRecyclerView).visibility = View.GONE
        requireView().findViewById<WebView>(ViewIds.newsWebView).webViewClient = object : WebViewClient() {

            override fun onPageFinished(view: WebView?, url: String?) {
                // The callback can arrive after the fragment is detached, when requireView would
                // throw.
                if (!this@NewsFragment.isAdded)
                    return
                progressTimer?.cancel()
                animateToFinish()
            }
        }

    }

    /**
     * Any other status leaves the current list and adapter unchanged.
     */
    fun onNewsResult(result: GetNewsResult) {
        if (result.status == "SUCCESS") {
            newsList = result.news_list
            setupNewsList()
        }
    }

    fun animateToFinish() {
        // Fill the remaining progress over the 20 ticks of the timer
        val step = (1000 - requireView().findViewById<ProgressBar>(ViewIds.newsProgressBar).progress) / 20
        // 240 ms at 12 ms per tick gives about 20 ticks; from 955, integer division gives a step
        // of 45 / 20 = 2, so the bar ends near 995 before onFinish hides it.
        finishTimer = object : CountDownTimer(240, 12) {
            override fun onFinish() {
                view?.findViewById<ProgressBar>(ViewIds.newsProgressBar)?.visibility = ProgressBar.GONE
            }

            override fun onTick(millisUntilFinished: Long) {
                requireView().findViewById<ProgressBar>(ViewIds.newsProgressBar).progress += step
            }
        }
        finishTimer?.start()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        setupNewsList()
        // Set before any article is loaded, so every page opened through showPage runs its
        // scripts.
        requireView().findViewById<WebView>(ViewIds.newsWebView).settings.javaScriptEnabled = true

        FirebaseAnalytics.getInstance(mActivity)

        // The start and end tasks passed here are empty, so loading shows no indicator of its own.
        GetNewsControl.start(
            this,
            mActivity.retrofit,
            NewsEndCallback(),
            NewsStartCallback()
        )
        super.onActivityCreated(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_game_news, container, false)
    }

    /**
     * Cancelled here because their onTick calls requireView, which would throw once the view is
     * gone.
     */
    override fun onDestroyView() {
        progressTimer?.cancel()
        finishTimer?.cancel()
        super.onDestroyView()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Runs on every show and hide, so the host's action bar is reset whenever this fragment's
        // visibility changes.
        mActivity.resetActionBar()
    }

    /**
     * No-op tasks that satisfy GetNewsControl's parameters.
     */
    class NewsStartCallback : Task {
        override fun run() {}
    }

    class NewsEndCallback : Task {
        override fun run() {}
    }
}
