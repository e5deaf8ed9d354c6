/*
 * Runs a first-start walkthrough of six slides. A ViewPager shows the slides and a TabLayout
 * mirrors the current page, while touches on the tab views are swallowed so only Next, Back and
 * swipes change page. Each tab selection triggers updateButtons, which swaps Next and Cancel for
 * Finish on the last page. Back moves one page backwards and only leaves the activity from the
 * first page. Cancel and Finish both close with RESULT_OK. All view fields are bound in onCreate,
 * so the other methods rely on it having found the root layout.
 */
package com.miletor.urbi.online.firstrunwizard

import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager
import com.miletor.urbi.online.App
import com.miletor.urbi.online.BaseActivity
import com.miletor.urbi.online.CustomResources
import com.google.android.material.tabs.TabLayout
import res.Drawables
import res.Layouts
import app.ids.ViewIds
import slides.Slide
import slides.SlideAdapter

class FirstRunActivity : BaseActivity() {

    private lateinit var firstRunPager: ViewPager

    private lateinit var tabs: TabLayout

    private lateinit var buttonNext: Button

    private lateinit var buttonCancel: Button

    private lateinit var buttonFinish: Button

    // Swallows touches so a tab cannot be picked by tapping it
    private fun onPageTouch(view: View, event: MotionEvent?): Boolean {
        return true
    }

    private fun onNextClick(view: View) {
        selectNextTab()
    }

    private fun onCancelClick(view: View) {
        closeWizard()
    }

    private fun onFinishClick(view: View) {
        closeWizard()
    }

    /**
     * Cancel and Finish both end here, so the caller receives RESULT_OK either way; the 0 enter
     * animation with fade_out just fades this screen away.
     */
    private fun closeWizard() {
        setResult(RESULT_OK)
        finish()
        overridePendingTransition(0, android.R.anim.fade_out)
    }

    private fun selectNextTab() {
        // On the last tab (index 5 with six slides) getTabAt returns null and the safe call makes
        // Next do nothing.
        tabs.getTabAt(tabs.selectedTabPosition + 1)?.select()
    }

    private fun selectPreviousTab() {
        tabs.getTabAt(tabs.selectedTabPosition - 1)?.select()
    }

    /**
     * Runs only from the tab-selected listener, so before the first selection the buttons keep
     * whatever visibility the layout gives them. With 6 tabs coundLast is 5: on position 5 Cancel
     * and Next are hidden and Finish shown, on 0 to 4 the reverse.
     */
    private fun updateButtons() {
        val coundLast = tabs.tabCount - 1

        buttonCancel.visibility = if (tabs.selectedTabPosition == coundLast) View.GONE else View.VISIBLE
        buttonNext.visibility = if (tabs.selectedTabPosition == coundLast) View.GONE else View.VISIBLE
        buttonFinish.visibility = if (tabs.selectedTabPosition == coundLast) View.VISIBLE else View.GONE
    }

    override fun onBackPressed() {
        // Only the first page falls through to the default back handling, which finishes without
        // the RESULT_OK that closeWizard sets.
        if (tabs.selectedTabPosition == 0) {
            super.onBackPressed();
        } else {
            selectPreviousTab()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        configureSystemBars()

        val root = CustomResources.Companion.bindActivity(this, Layouts.firstRunActivity)
        // The lateinit view fields are assigned only inside this branch.
        if (root != null) {
            firstRunPager = root.findViewById(ViewIds.firstRunPager)
            tabs = root.findViewById(ViewIds.tabs)
            buttonNext = root.findViewById(ViewIds.buttonNext)
            buttonCancel = root.findViewById(ViewIds.buttonCancel)
            buttonFinish = root.findViewById(ViewIds.buttonFinish)

            // The list order is the tab order, so the sixth slide is the one where Finish appears.
            val slides = listOf(
                Slide(
                    Drawables.firstRunScreen0,
                    App.getTranslation("firstrunexp_screen0_title"),
                    App.getTranslation("firstrunexp_screen0_text"),
                    null,
                    true,
                    0.0
                ),
                Slide(
                    Drawables.firstRunScreen1,
                    App.getTranslation("firstrunexp_screen1_title"),
                    App.getTranslation("firstrunexp_screen1_text"),
                    null,
                    false,
                    0.0
                ),
                Slide(
                    Drawables.firstRunScreen2,
                    App.getTranslation("firstrunexp_screen2_title"),
                    App.getTranslation("firstrunexp_screen2_text"),
                    App.getTranslation("firstrunexp_screen2_subtext"),
                    false,
                    0.0
                ),
                Slide(
                    Drawables.firstRunScreen3,
                    App.getTranslation("firstrunexp_screen3_title"),
                    App.getTranslation("firstrunexp_screen3_text"),
                    null,
                    false,
                    1.6
                ),
                Slide(
                    Drawables.firstRunScreen4,
                    App.getTranslation("firstrunexp_screen4_title"),
                    App.getTranslation("firstrunexp_screen4_text"),
                    null,
                    false,
                    1.2
                ),
                Slide(
                    Drawables.firstRunScreen5,
                    App.getTranslation("firstrunexp_screen5_title"),
                    App.getTranslation("firstrunexp_screen5_text"),
                    null,
                    false,
                    0.0
                )
            )

            firstRunPager.adapter = SlideAdapter(slides)

            // setupWithViewPager makes one tab per adapter page and keeps tabs and pager in step
            // both ways, so swipes select tabs too. The added listener overrides onTabSelected
            // without calling super, so it only refreshes the buttons while page changes come from
            // the listener setupWithViewPager installed.
            tabs.setupWithViewPager(firstRunPager)
            tabs.addOnTabSelectedListener(object : TabLayout.ViewPagerOnTabSelectedListener(firstRunPager) {

                override fun onTabUnselected(tab: TabLayout.Tab) {
                    // NO impl
                }

                override fun onTabReselected(tab: TabLayout.Tab) {
                    // NO impl
                }

                override fun onTabSelected(tab: TabLayout.Tab) {
                    updateButtons()
                }
            })

            buttonNext.setOnClickListener {
                onNextClick(it)
            }

            buttonCancel.setOnClickListener {
                onCancelClick(it)
            }

            buttonFinish.setOnClickListener {
                onFinishClick(it)
            }

            // This shadows the outer root. The TabLayout's first child is the strip with one view
            // per tab; it is read after setupWithViewPager so those views exist, and every one
            // gets a listener that consumes its touches.
            val root = tabs.getChildAt(0) as LinearLayout

            val tabsCount = root.childCount
            for (index in 0 until tabsCount) {
                root.getChildAt(index).setOnTouchListener { view, event ->
                    onPageTouch(view, event)
                }
            }
        }
    }
}
