/*
 * Shows a ranking screen as four ViewPager pages (today, yesterday, this week, last week) plus a
 * row of class tabs whose number and labels depend on FeatureFlags. onActivityCreated builds the
 * pages first, hands them to TabPagerAdapter, ties the type tabs to the pager and then adds the
 * class tabs, so each step can rely on the one before. Selecting a tab, resuming or being shown
 * again calls loadCurrentPage, which gives the current page the selected class and starts
 * RankingGetDataCasualControl for that page's period and class. handleRankingResult routes a
 * RankingResult to a page by position, and the page ignores results for a class it no longer
 * shows. View lookups go through viewCache, which is emptied when the view is destroyed.
 */
package app.free.`fun`.lucky.game.sdk.fragment

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.free.`fun`.lucky.game.FeatureFlags
import app.free.`fun`.lucky.game.ViewIds
import app.free.`fun`.lucky.game.sdk.FenneTiaPrefs
import app.free.`fun`.lucky.game.sdk.MainPageV4Activity
import app.free.`fun`.lucky.game.sdk.control.RankingGetDataCasualControl
import app.free.`fun`.lucky.game.sdk.control.Task
import app.free.`fun`.lucky.game.sdk.adapter.RankingAdapter
import app.free.`fun`.lucky.game.sdk.adapter.TabPagerAdapter
import app.free.`fun`.lucky.game.sdk.dialog.DialogFactory2
import app.free.`fun`.lucky.game.sdk.result.RankingResult
import com.google.android.material.tabs.TabLayout
import java.util.ArrayList
import java.util.Locale
import rewards.money.solitaire.game.us.R

class RankingFragment : Fragment() {

    /**
     * Handles the class tab row: an unselected tab is redrawn with its plain layout, and a
     * selected tab is redrawn, recorded as selectedClass and triggers a reload of the visible
     * page.
     */
    inner class ClassTabListener : TabLayout.OnTabSelectedListener {
        override fun onTabReselected(tab: TabLayout.Tab) {}

        override fun onTabUnselected(tab: TabLayout.Tab) {
            updateTab(tab)
        }

        override fun onTabSelected(tab: TabLayout.Tab) {
            updateTab(tab)
            // Must be stored before loadCurrentPage, which passes selectedClass both to the page
            // and to the request.
            selectedClass = tab.position
            updateUnitText()
            loadCurrentPage()
        }
    }

    /**
     * Handles the period tab row; it moves the pager to the tab's position before loading, because
     * loadCurrentPage picks the page from the pager's currentItem.
     */
    inner class TypeTabListener : TabLayout.OnTabSelectedListener {
        override fun onTabReselected(tab: TabLayout.Tab) {}

        override fun onTabUnselected(tab: TabLayout.Tab) {
            updateTab(tab)
        }

        override fun onTabSelected(tab: TabLayout.Tab) {
            val viewPager = this@RankingFragment.findViewCached(ViewIds.viewPager) as ViewPager?
            viewPager?.currentItem = tab.position
            updateTab(tab)
            loadCurrentPage()
            updateUnitText()
        }
    }

    /**
     * One pager page: its period code, its inflated view, the adapter for its list, and the class
     * it is currently showing, which is used to reject results for a different class.
     */
    class RankingPage {
        var period = 0
        var view: View? = null
            private set
        var adapter: RankingAdapter? = null
        private var rankingClass = 0

        /**
         * The adapter must be assigned before this call, or the RecyclerView is left without an
         * adapter or layout manager; createPage does this in that order. The view is inflated
         * against the container for layout params but not attached to it.
         */
        fun createView(activity: MainPageV4Activity, container: ViewGroup) {
            view = LayoutInflater.from(activity).inflate(R.layout.pager_item_ranking, container, false)
            if (view != null) {
                view!!.findViewById<View>(R.id.iv_background) as ImageView?
            }
            val tvTitle = view?.findViewById<View>(R.id.tv_title) as TextView?
            tvTitle?.text = getTitle(activity)
            if (adapter != null) {
                val recyclerView = view?.findViewById<View>(R.id.rv_ranking) as RecyclerView?
                recyclerView?.layoutManager = LinearLayoutManager(activity)
                recyclerView?.adapter = adapter
            }
            val tvPlayerNickname = view?.findViewById<View>(R.id.tv_current_user_nickname) as TextView?
            tvPlayerNickname?.text = FenneTiaPrefs.getNickname(activity)
            // The rules link is hidden for dart builds; otherwise the click lambda reads
            // rankingClass when tapped, so the dialog reflects the class shown at that moment, not
            // the one at creation.
            if (!FeatureFlags.isDartVariant() && !FeatureFlags.isDart()) {
                val llRankingRules = view?.findViewById<View>(R.id.ll_ranking_rules) as LinearLayout?
                llRankingRules?.setOnClickListener { DialogFactory2.rankingRulesDialog(activity, rankingClass).show() }
            } else {
                val llRankingRules = view?.findViewById<View>(R.id.ll_ranking_rules) as LinearLayout?
                llRankingRules?.visibility = View.GONE
            }
        }

        /**
         * Any period other than the four codes yields an empty title.
         */
        fun getTitle(context: Context): String {
            var title = ""
            // Period codes: 0 today, 1 yesterday, 10 this week, 11 last week
            when (period) {
                0 -> title = context.getString(R.string.title_ranking_fragment_type_today)
                1 -> title = context.getString(R.string.title_ranking_fragment_type_yesterday)
                10 -> title = context.getString(R.string.title_ranking_fragment_type_this_week)
                11 -> title = context.getString(R.string.title_ranking_fragment_type_last_week)
            }
            return title
        }

        /**
         * Setting the same class again does nothing, so the reloads on resume or unhide keep the
         * rank and score text already shown. On a real change, for example from 0 to 1, the
         * adapter is told the new class and the rank and score labels are blanked until
         * updateResult fills them.
         */
        fun setRankingClass(rankingClass: Int) {
            if (this.rankingClass == rankingClass) {
                return
            }
            this.rankingClass = rankingClass
            adapter?.setRankingClass(rankingClass)
            adapter?.notifyDataSetChanged()
            (view?.findViewById<View>(R.id.tv_current_user_rank) as TextView?)?.text = ""
            (view?.findViewById<View>(R.id.tv_current_user_score) as TextView?)?.text = ""
        }

        /**
         * Results whose rankingClass differs from the page's current class are dropped: if the
         * user switches from class 0 to 1 while a class-0 request is running, the late class-0
         * result does not overwrite the class-1 list.
         */
        @Throws(Exception::class)
        fun updateResult(activity: MainPageV4Activity,
                         rankingClass: Int,
                         ranking: ArrayList<RankingResult.Player>,
                         myRanking: RankingResult.Player?,
                         me: RankingResult.Player?,
                         update_time: String?) {
            if (this.rankingClass != rankingClass) {
                return
            }
            adapter?.setPlayerList(this.rankingClass, ranking)
            adapter?.notifyDataSetChanged()
            // With a timestamp the label is shown with the formatted text; without one it becomes
            // INVISIBLE, keeping its space in the layout.
            if (update_time != null) {
                val tvLastUpdateTime = view?.findViewById<View>(R.id.tv_Last_update_time) as TextView?
                tvLastUpdateTime?.visibility = View.VISIBLE
                val tvLastUpdateTime2 = view?.findViewById<View>(R.id.tv_Last_update_time) as TextView?
                tvLastUpdateTime2?.text = String.format(Locale.getDefault(), activity.getString(R.string.text_ranking_fragment_last_update_time), update_time)
            } else {
                val tvLastUpdateTime = view?.findViewById<View>(R.id.tv_Last_update_time) as TextView?
                tvLastUpdateTime?.visibility = View.INVISIBLE
            }
            Log.d("RankingFragment", "current = " + me?.nickname)
            // A rank of 0 means the player is not ranked
            (view?.findViewById<View>(R.id.tv_current_user_rank) as TextView?)?.text = if (me != null && me.rank == 0) activity.getString(R.string.text_ranking_fragment_no_rank) else me?.rank.toString()
            (view?.findViewById<View>(R.id.tv_current_user_nickname) as TextView?)?.text = String.format(Locale.getDefault(), activity.getString(R.string.text_ranking_fragment_you), me?.nickname)
            (view?.findViewById<View>(R.id.tv_current_user_score) as TextView?)?.text = me?.score.toString()
        }
    }

    /**
     * Maps view ids to views from the fragment's root; it is public and is emptied by
     * clearViewCache.
     */
    val viewCache: MutableMap<Int, View?> = mutableMapOf<Int, View?>()
    private var classCount = 0
    private var adapter: TabPagerAdapter? = null
    /**
     * The cast happens on first access, so that first access must come while the fragment is
     * attached to a MainPageV4Activity; the result is then kept by the lazy delegate.
     */
    private val activityLazy by lazy {activity as MainPageV4Activity}
    private val pages = ArrayList<RankingPage>()
    /**
     * Four pages, matching the four period codes assigned in createPage.
     */
    private val pageCount = 4
    private var selectedClass = 0

    /**
     * Uses unchecked casts, so it throws if the bottom layout is missing; it is reached only
     * through initLayout.
     */
    private fun resetBottomMargin() {
        val lp = (findViewCached(ViewIds.bottomLayout) as ConstraintLayout).layoutParams as ConstraintLayout.LayoutParams
        lp.bottomMargin = 0
        (findViewCached(ViewIds.bottomLayout) as ConstraintLayout).layoutParams = lp
    }

    /**
     * The custom view is cleared and re-inflated on each call, choosing the selected or plain
     * layout from tab.isSelected and the layout family from which TabLayout owns the tab. Type tab
     * titles come from pages[position], so the pages must exist before any type tab is redrawn.
     */
    private fun updateTab(tab: TabLayout.Tab?) {
        if(tab == null) return
        tab.customView = null
        tab.setCustomView(
            if (tab.parent == findViewCached(ViewIds.typeTabLayout)) {
                if (tab.isSelected) R.layout.layout_ranking_tab_selected else R.layout.layout_ranking_tab
            } else {
                if (tab.isSelected) R.layout.layout_ranking_class_tab_selected else R.layout.layout_ranking_class_tab
            }
        )
        val tvTitle = tab.customView?.findViewById<View>(R.id.tv_title) as TextView?
        if (tvTitle != null) {
            tvTitle.text =
                if (tab.parent == findViewCached(ViewIds.typeTabLayout)) {
                    pages[tab.position].getTitle(mainActivity)
                } else if (tab.parent == findViewCached(ViewIds.classTabLayout)) {
                    // Class labels depend on the game flags; position 3 has no dart branch, so a
                    // dart build gets an empty label there, and positions above 3 always get an
                    // empty label.
                    when (tab.position) {
                        0 -> if(FeatureFlags.isSudoku() || FeatureFlags.isSudokuVariant())
                            getString(R.string.ranking_class_1_sudoku)
                        else if(FeatureFlags.isSolitaire() || FeatureFlags.isSolitaireVariant())
                            getString(R.string.ranking_class_1_solitaire)
                        else if(FeatureFlags.isBowling() || FeatureFlags.isBowlingVariant())
                            getString(R.string.ranking_class_1_bowling)
                        else if(FeatureFlags.isDartVariant() || FeatureFlags.isDart())
                            getString(R.string.ranking_class_1_dart)
                        else if(FeatureFlags.isPokerVariant() || FeatureFlags.isPoker())
                            getString(R.string.ranking_class_1_poker)
                        else if(FeatureFlags.isBlackjackVariant() || FeatureFlags.isBlackjack())
                            getString(R.string.ranking_class_1_blackjack)
                        else
                            ""
                        1 -> if(FeatureFlags.isSudoku() || FeatureFlags.isSudokuVariant())
                            getString(R.string.ranking_class_2_sudoku)
                        else if(FeatureFlags.isSolitaire() || FeatureFlags.isSolitaireVariant())
                            getString(R.string.ranking_class_2_solitaire)
                        else if(FeatureFlags.isBowling() || FeatureFlags.isBowlingVariant())
                            getString(R.string.ranking_class_2_bowling)
                        else if(FeatureFlags.isDart() || FeatureFlags.isDartVariant())
                            getString(R.string.ranking_class_2_dart)
                        else if(FeatureFlags.isPoker() || FeatureFlags.isPokerVariant())
                            getString(R.string.ranking_class_2_poker)
                        else if(FeatureFlags.isBlackjackVariant() || FeatureFlags.isBlackjack())
                            getString(R.string.ranking_class_2_blackjack)
                        else
                            ""
                        2 -> if(FeatureFlags.isSudoku() || FeatureFlags.isSudokuVariant())
                            getString(R.string.ranking_class_3_sudoku)
                        else if(FeatureFlags.isSolitaire() || FeatureFlags.isSolitaireVariant())
                            getString(R.string.ranking_class_3_solitaire)
                        else if(FeatureFlags.isBowling() || FeatureFlags.isBowlingVariant())
                            getString(R.string.ranking_class_3_bowling)
                        else if(FeatureFlags.isDart() || FeatureFlags.isDartVariant())
                            getString(R.string.ranking_class_3_dart)
                        else if(FeatureFlags.isPoker() || FeatureFlags.isPokerVariant())
                            getString(R.string.ranking_class_3_poker)
                        else if(FeatureFlags.isBlackjackVariant() || FeatureFlags.isBlackjack())
                            getString(R.string.ranking_class_3_blackjack)
                        else
                            ""
                        3 -> if(FeatureFlags.isSudoku() || FeatureFlags.isSudokuVariant())
                            getString(R.string.ranking_class_4_sudoku)
                        else if(FeatureFlags.isSolitaire() || FeatureFlags.isSolitaireVariant())
                            getString(R.string.ranking_class_4_solitaire)
                        else if(FeatureFlags.isBowling() || FeatureFlags.isBowlingVariant())
                            getString(R.string.ranking_class_4_bowling)
                        else if(FeatureFlags.isPoker() || FeatureFlags.isPokerVariant())
                            getString(R.string.ranking_class_4_poker)
                        else if(FeatureFlags.isBlackjackVariant() || FeatureFlags.isBlackjack())
                            getString(R.string.ranking_class_4_blackjack)
                        else
                            ""
                        else -> ""
                    }
                } else {
                    ""
                }
        }
        // Removes the padding of the container that holds the custom view.
        if (tab.customView?.parent is LinearLayout) {
            (tab.customView!!.parent as LinearLayout).setPadding(0, 0, 0, 0)
        }
    }

    /**
     * Only dart builds set a unit label, and only on the page currently shown in the pager;
     * classes 0 to 2 get their unit, any other class leaves the label as it was.
     */
    private fun updateUnitText() {
        if(FeatureFlags.isDart() || FeatureFlags.isDartVariant()) {
            val position = (findViewCached(ViewIds.viewPager) as ViewPager?)?.currentItem ?: return
            val view = pages[position].view
            val unit = view?.findViewById<View>(R.id.ranking_unit) as TextView?
            when (selectedClass) {
                0 -> {
                    if (unit != null)
                        unit.text =
                            this.context?.getString(R.string.ranking_class_1_dart_unit)
                }
                1 -> {
                    if (unit != null)
                        unit.text =
                            this.context?.getString(R.string.ranking_class_2_dart_unit)
                }
                2 -> {
                    if (unit != null)
                        unit.text =
                            this.context?.getString(R.string.ranking_class_3_dart_unit)
                }
                else -> {
                }
            }
        }
    }

    /**
     * Returns the activity cast once by activityLazy.
     */
    private val mainActivity: MainPageV4Activity get() {return activityLazy}

    private fun setupQuizButton() {
        (findViewCached(ViewIds.quizButton) as ImageView?)?.visibility = View.VISIBLE
        (findViewCached(ViewIds.quizButton) as ImageView?)?.setOnClickListener {
            (activity as MainPageV4Activity?)!!.switchQuizFragment()
        }
    }

    /**
     * The quiz button and bottom margin reset are applied only when isRestrictedRegion returns
     * true; otherwise the layout is left as inflated.
     */
    private fun initLayout() {
        if (!FeatureFlags.isRestrictedRegion(context)) {
            return
        }
        setupQuizButton()
        resetBottomMargin()
    }

    /**
     * Maps positions to period codes as 0 to 0, 1 to 1, 2 to 10 and 3 to 11. Because pages.add
     * appends, a page's index in pages equals its position only when pages starts empty and
     * positions are created in order, which onActivityCreated ensures by clearing first and then
     * calling createPages.
     */
    private fun createPage(position: Int) {
        if (position < 0 || position >= pageCount) {
            return
        }
        val page = RankingPage()

        page.period = when (position) {
            0 -> {0}
            1 -> {1}
            2 -> {10}
            else -> {11}
        }

        page.adapter = RankingAdapter(mainActivity)
        page.createView(mainActivity, (findViewCached(ViewIds.viewPager) as ViewPager))
        pages.add(page)
    }

    private fun createPages() {
        for (i in 0 until pageCount) {
            createPage(i)
        }
    }

    /**
     * The class count comes from a string resource parsed with toInt, so a non-numeric value
     * throws. If no flag matches, classCount keeps its previous value, which is 0 on first run,
     * and no class tabs are added. Tabs are all added first and then redrawn so each is styled
     * with its final selection state.
     */
    private fun setupClassTabs() {
        var tabLayout: TabLayout?
        tabLayout = findViewCached(ViewIds.classTabLayout) as TabLayout?
        if(tabLayout == null){
            return
        }
        tabLayout = findViewCached(ViewIds.classTabLayout) as TabLayout?
        tabLayout?.addOnTabSelectedListener(ClassTabListener())
        classCount = if(FeatureFlags.isSudokuVariant() || FeatureFlags.isSudoku()) {
            mainActivity.resources.getString(R.string.ranking_class_num_sudoku).toInt()
        } else if(FeatureFlags.isSolitaireVariant() || FeatureFlags.isSolitaire()) {
            mainActivity.resources.getString(R.string.ranking_class_num_solitaire).toInt()
        } else if(FeatureFlags.isBowlingVariant() || FeatureFlags.isBowling()) {
            mainActivity.resources.getString(R.string.ranking_class_num_bowling).toInt()
        }else if(FeatureFlags.isDartVariant() || FeatureFlags.isDart()) {
            mainActivity.resources.getString(R.string.ranking_class_num_dart).toInt()
        } else if(FeatureFlags.isPokerVariant() || FeatureFlags.isPoker()) {
            mainActivity.resources.getString(R.string.ranking_class_num_poker).toInt()
        } else if(FeatureFlags.isBlackjackVariant()|| FeatureFlags.isBlackjack()) {
            mainActivity.resources.getString(R.string.ranking_class_num_blackjack).toInt()
        } else{ classCount }
        for (i in 0 until classCount) {
            tabLayout = findViewCached(ViewIds.classTabLayout) as TabLayout?
            tabLayout?.addTab(tabLayout.newTab())
        }
        for (i in 0 until classCount) {
            tabLayout = findViewCached(ViewIds.classTabLayout) as TabLayout?
            updateTab(tabLayout?.getTabAt(i))
        }
    }

    /**
     * setupWithViewPager builds the tabs from the pager's adapter, so setupPagerAdapter must run
     * first; each resulting tab is then redrawn with the custom layouts and titles.
     */
    private fun setupTypeTabs() {
        val tabLayout = findViewCached(ViewIds.typeTabLayout) as TabLayout? ?: return
        tabLayout.setupWithViewPager(findViewCached(ViewIds.viewPager) as ViewPager?)
        tabLayout.addOnTabSelectedListener(TypeTabListener())
        val count = tabLayout.tabCount
        for (i in 0 until count) {
            updateTab((findViewCached(ViewIds.typeTabLayout) as TabLayout?)?.getTabAt(i))
        }
    }

    private fun setupPagerAdapter() {
        adapter = TabPagerAdapter(this.mainActivity, pages)
        (findViewCached(ViewIds.viewPager) as ViewPager).adapter = adapter
    }

    /**
     * Does nothing when the pager is not found. The page's class is set before the request so the
     * class the page holds matches the one sent, and updateResult accepts the answer.
     */
    private fun loadCurrentPage() {
        val position = (findViewCached(ViewIds.viewPager) as ViewPager?)?.currentItem ?: return
        pages[position].setRankingClass(selectedClass)
        loadRanking(position)
    }

    /**
     * Each Task reads pages[position] and selectedClass when it runs, not when it is created, so
     * the refresh task uses whatever class is selected at that later moment.
     */
    private fun loadRanking(position: Int) {
        // Same bound as createPage; pages[position] inside the tasks relies on every page 0 until
        // pageCount having been created.
        if (position < 0 || position >= pageCount) {
            return
        }
        RankingGetDataCasualControl.start(mainActivity,
            Task { pages[position].view?.findViewById<ProgressBar>(R.id.pb_loading)?.visibility = View.VISIBLE },
            Task { pages[position].view?.findViewById<ProgressBar>(R.id.pb_loading)?.visibility = View.INVISIBLE },
            Task { pages[position].adapter?.refreshItem(selectedClass) },
            position,
            pages[position].period,
            selectedClass)

    }

    private fun reset() {}

    // Looks the view up in the fragment's root once and keeps it for later calls
    fun findViewCached(id: Int): View? {
        // getOrPut is inline, so when the lookup finds nothing the return exits findViewCached
        // before anything is stored, and a missing view is looked up again on the next call rather
        // than cached.
        return viewCache.getOrPut(id) { this.view?.findViewById(id) ?: return null }
    }

    fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * position indexes pages without a bounds check, so it must be within 0 until pageCount.
     */
    @Throws(Exception::class)
    fun handleRankingResult(
        position: Int,
        result: RankingResult,
        rankingClass: Int
    ){
        Log.d("RankingFragment", "process ranking result, position = $position, result status = ${result.status}, ranking class = $rankingClass")
        // Only the status "SUCCESS" fills the page, passing the leaders list, the higher ranked
        // user, the current user and the update time. Any other status refreshes the page's
        // adapter with the currently selected class instead.
        if (result.status == "SUCCESS") {
            Log.d("RankingFragment", "Me name = ${result.current_user?.nickname}, score = ${result.current_user?.score} rank = ${result.current_user?.rank}")
            pages[position].updateResult(mainActivity,
                rankingClass,
                result.leaders,
                result.higher_ranked_user,
                result.current_user,
                result.last_update_time)

        } else {
            pages[position].adapter?.refreshItem(selectedClass)
        }
    }

    /**
     * The order matters: pages are cleared and rebuilt, the pager adapter receives the list, type
     * tabs are built from that adapter and titled from the pages, and only then are class tabs and
     * the region layout set up.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        reset()
        pages.clear()
        createPages()
        setupPagerAdapter()
        setupTypeTabs()
        setupClassTabs()
        initLayout()
        super.onActivityCreated(savedInstanceState)
    }

    /**
     * Inflates the root without attaching it; findViewCached searches this view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_ranking, container, false)
    }

    /**
     * Becoming visible again reloads the current page so its ranking is refreshed.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            loadCurrentPage()
            reset()
        }
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * Each resume reloads the current page for the selected class.
     */
    override fun onResume() {
        super.onResume()
        loadCurrentPage()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * The cache is cleared so views from the destroyed hierarchy are not returned once a new view
     * is created.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

}
