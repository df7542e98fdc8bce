// Stand-in for a Compose foundation internal (Box's placement helper, no public form), named by
// BannerUiLambda's placement branch, which no caller builds.
package placement

import androidx.compose.ui.Alignment
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection

class LayoutParams(val alignment: Alignment)

object PlaceableLayout {
    fun place(scope: Placeable.PlacementScope, placeable: Placeable, measurable: Measurable, layoutDirection: LayoutDirection,
              width: Int, height: Int, alignment: Alignment) = with(scope) {
        placeable.place(alignment.align(IntSize(placeable.width, placeable.height), IntSize(width, height), layoutDirection))
    }
}
