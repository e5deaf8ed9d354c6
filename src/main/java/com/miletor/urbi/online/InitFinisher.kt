/*
 * Wraps MainActivity.finishInit() as a no-argument function, so it can be passed as a callback.
 */
package com.miletor.urbi.online

class InitFinisher(private val activity: MainActivity) : Function0<Unit> {

    override fun invoke() {
        finishInit2()
    }

    fun finishInit2() {
        activity.finishInit()
    }
}
