/*
 * Implements one-argument functions chosen by mode, held as shared companion instances. The modes
 * are identity on an Int, integer times one and a half, rethrow of a Throwable, and creation of a
 * MainViewModel from CreationExtras using the application's repository and settings preferences.
 */
package app.capture2

import androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory.Companion.APPLICATION_KEY
import androidx.lifecycle.viewmodel.CreationExtras
import com.aldedex.scrollcapture.MyApplication
import com.aldedex.scrollcapture.ui.MainViewModel

class ViewModelFactory(private val mode: Int) : Function1<Any?, Any> {

    companion object {
        @JvmField val IDENTITY = ViewModelFactory(0)
        @JvmField val DOUBLE = ViewModelFactory(1)
        @JvmField val RETHROW = ViewModelFactory(2)
        @JvmField val VIEW_MODEL_FACTORY = ViewModelFactory(3)
    }

    override fun invoke(p1: Any?): Any {
        when (mode) {
            0 -> return p1 as Int
            // Integer division floors the half, so 5 gives 2 + 5 = 7.
            1 -> return (p1 as Int).let{ (it / 2 + it) }
            2 -> throw p1 as Throwable
            else -> return with(p1 as CreationExtras) {
                MainViewModel(
                    (this[APPLICATION_KEY] as MyApplication).myAppContainer.repository,
                    (this[APPLICATION_KEY] as MyApplication).settingsPreferences
                )
            }
        }
    }
}
