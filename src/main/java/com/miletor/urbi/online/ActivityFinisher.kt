/*
 * Wraps MainActivity.finish() as a no-argument function, so it can be passed wherever a () -> Unit
 * is expected.
 */
package com.miletor.urbi.online

class ActivityFinisher(private val activity: MainActivity) : Function0<Unit> {

    override fun invoke() {
        finish2()
    }

    fun finish2() {
        activity.finish()
    }
}
