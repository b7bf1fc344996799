package lt.solvilor.app.ui.gridio

import androidx.recyclerview.widget.RecyclerView
import lt.solvilor.app.BackendTest
import lt.solvilor.app.Browser
import lt.solvilor.app.R
import lt.solvilor.app.ui.gridio.adapters.DevicesAdapter
import org.junit.Test
import stub.backend.gridioArea
import java.io.File

class GridioProbeTest : BackendTest() {
    @Test
    fun probe() {
        Browser.install()
        val run = launch(token = "token-jonas", extras = mapOf("deeplink" to "energysmart://ev"))
        run.settle(3000)
        println("PROBE devices: " + run.texts())
        run.screenshot(File("/tmp/gridio-devices.png"))
        val card = (run.current.findViewById<RecyclerView>(R.id.rvDevices).findViewHolderForAdapterPosition(0) as DevicesAdapter.ObjectItemViewHolder).binding
        card.btnSolar.performClick()
        run.settle(2000)
        println("PROBE solar: " + run.texts())
        println("PROBE solar cfg: " + backend.state.gridioArea().config(backend.state.user(1)!!, "solar-1"))
        run.click(string(R.string.action_save))
        run.settle(1000)
        println("PROBE after save: " + run.texts())
        println("PROBE solar cfg: " + backend.state.gridioArea().config(backend.state.user(1)!!, "solar-1"))
        run.current.findViewById<android.view.View>(R.id.btnEvInfo).performClick()
        run.settle(1000)
        println("PROBE onboard: " + run.texts())
        run.click(string(R.string.action_start))
        println("PROBE steps: " + run.texts())
        run.click(string(R.string.action_start))
        println("PROBE started: " + run.started + " " + run.current.intent.dataString)
        run.current.finish()
        run.settle(2000)
        println("PROBE back: " + run.texts())
    }
}
