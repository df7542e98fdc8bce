/*
 * Shows a scrollable Compose settings panel whose controls read and write state holders owned by
 * the caller, so the class keeps no state of its own and the caller sees every change through
 * those holders. Each control writes its new value straight back into its holder, which recomposes
 * the panel. A privacy-options row, backed by Google's User Messaging Platform, appears only when
 * consent information reports that the options form is required. The footer buttons hand control
 * back through onClose or onSelect, and a small link opens the system App info screen for this
 * package.
 */
package app.capture2

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Slider
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.capture.PrivacyFormDismissListener
import com.aldedex.scrollcapture.MainActivity
import com.aldedex.scrollcapture.R
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform

/**
 * Wraps the panel's inputs as constructor parameters: the mutable holders are shared with the
 * caller and written in place, activity is used both to launch intents and to host the consent
 * form, and the two lambdas are the only ways the panel reports a finish.
 */
class PrivacyOptionsCard(
    private val progressState: MutableFloatState,
    private val consentInformation: ConsentInformation,
    private val switchState: MutableState<Boolean>,
    private val selectedOption: MutableIntState,
    private val textState: MutableState<String>,
    private val activity: Activity,
    private val onClose: () -> Unit,
    private val onSelect: (Int) -> Unit,
    private val secondOption: MutableIntState
) {

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    operator fun invoke(scope: ColumnScope) {
        // The vertical scroll keeps all sections reachable when the card is taller than the space
        // it gets, including when the privacy row is added.
        Column(
            modifier = Modifier.padding(16.dp).verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.SpaceEvenly
        ) {

            Row(
                modifier = Modifier.padding(vertical = 4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_clock),
                    contentDescription = stringResource(R.string.timestamp)
                )
                // The weight of 1 lets the label take the leftover width, which pushes the switch
                // to the end edge of the row.
                Text(
                    text = stringResource(R.string.timestamp),
                    modifier = Modifier.weight(1f).padding(start = 5.dp)
                )
                // The switch has no local copy of its state, so toggling it changes switchState
                // for the caller at once.
                Switch(
                    checked = switchState.value,
                    onCheckedChange = { switchState.value = it }
                )
            }
            // Drawn at 10 percent alpha of onSurface so it separates sections without a strong
            // line; the later dividers use the same values.
            HorizontalDivider(
                modifier = Modifier.padding(top = 4.dp, bottom = 8.dp),
                thickness = 1.dp,
                color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.1f)
            )
            Row(
                modifier = Modifier.padding(vertical = 4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_quality),
                    contentDescription = stringResource(R.string.capture_quality)
                )
                Text(
                    text = stringResource(R.string.capture_quality),
                    modifier = Modifier.weight(1f).padding(start = 5.dp)
                )
                // toInt truncates toward zero, so a float of 55.0 shows as "55%", and any fraction
                // would be dropped rather than rounded.
                Text(
                    text = "${progressState.floatValue.toInt()}%",
                    fontWeight = FontWeight.Bold
                )
            }
            // With a range of 10 to 100 and 8 steps, the 90-wide span is split into 9 intervals of
            // 10, so the thumb snaps to 10, 20, and so on up to 100, and progressState only ever
            // receives those values from dragging.
            Slider(
                value = progressState.floatValue,
                onValueChange = { progressState.floatValue = it },
                valueRange = 10f..100f,
                steps = 8
            )
            HorizontalDivider(
                modifier = Modifier.padding(top = 4.dp, bottom = 8.dp),
                thickness = 1.dp,
                color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.1f)
            )
            Column(
                modifier = Modifier.padding(vertical = 4.dp),
                verticalArrangement = Arrangement.Center
            ) {
                Row {
                    Icon(
                        painter = painterResource(R.drawable.ic_map_pin),
                        contentDescription = stringResource(R.string.overlay_settings_label)
                    )
                    Text(
                        text = stringResource(R.string.overlay_settings_label),
                        modifier = Modifier.padding(start = 5.dp)
                    )
                }
                // One chip per option value 1..3; the selected one shows a check mark
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceEvenly
                ) {
                    // A chip counts as selected only when selectedOption holds its exact number,
                    // so a value outside 1 to 3 leaves all three chips unselected. Clicking a chip
                    // overwrites the value, which makes the choice exclusive.
                    FilterChip(
                        selected = selectedOption.intValue == 1,
                        onClick = { selectedOption.intValue = 1 },
                        label = { Text("1") },
                        modifier = Modifier.padding(horizontal = 3.dp),
                        leadingIcon = if (selectedOption.intValue == 1) {
                            { Icon(Icons.Filled.Check, contentDescription = null) }
                        } else null
                    )
                    FilterChip(
                        selected = selectedOption.intValue == 2,
                        onClick = { selectedOption.intValue = 2 },
                        label = { Text("2") },
                        modifier = Modifier.padding(horizontal = 3.dp),
                        leadingIcon = if (selectedOption.intValue == 2) {
                            { Icon(Icons.Filled.Check, contentDescription = null) }
                        } else null
                    )
                    FilterChip(
                        selected = selectedOption.intValue == 3,
                        onClick = { selectedOption.intValue = 3 },
                        label = { Text("3") },
                        modifier = Modifier.padding(horizontal = 3.dp),
                        leadingIcon = if (selectedOption.intValue == 3) {
                            { Icon(Icons.Filled.Check, contentDescription = null) }
                        } else null
                    )
                }
            }
            HorizontalDivider(
                modifier = Modifier.padding(top = 4.dp, bottom = 8.dp),
                thickness = 1.dp,
                color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.1f)
            )
            Column(
                modifier = Modifier.padding(vertical = 4.dp),
                verticalArrangement = Arrangement.Center
            ) {
                Row {
                    Icon(
                        painter = painterResource(R.drawable.ic_scale),
                        contentDescription = stringResource(R.string.text_scale)
                    )
                    Text(
                        text = stringResource(R.string.text_scale),
                        modifier = Modifier.padding(start = 5.dp)
                    )
                }
                // Stores the raw text as typed, with no parsing or range check here, so an empty
                // or non-numeric string reaches textState unchanged; singleLine blocks line breaks
                // from the keyboard's enter key.
                TextField(
                    value = textState.value,
                    onValueChange = { textState.value = it },
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text(stringResource(R.string.text_scale)) },
                    singleLine = true,
                    shape = RoundedCornerShape(10)
                )
            }
            // This is a plain getter call on ConsentInformation, not a Compose state read, so a
            // change in the requirement status alone does not redraw the card; the row appears or
            // goes away only on the next recomposition caused by something else.
            if (consentInformation.privacyOptionsRequirementStatus == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED) {
                // Gets a larger top padding than the other dividers to set the optional consent
                // section a little apart from the text field above.
                HorizontalDivider(
                    modifier = Modifier.padding(top = 12.dp, bottom = 8.dp),
                    thickness = 1.dp,
                    color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.1f)
                )
                Row(
                    modifier = Modifier
                        .padding(vertical = 4.dp)
                        .clickable { UserMessagingPlatform.showPrivacyOptionsForm(activity, PrivacyFormDismissListener(activity as MainActivity)) },
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        painter = painterResource(R.drawable.ic_eye),
                        contentDescription = stringResource(R.string.privacyBTNData)
                    )
                    Text(
                        text = stringResource(R.string.privacyBTNData),
                        modifier = Modifier.weight(1f).padding(start = 5.dp)
                    )
                    // These three fixed 24dp images are shown beside the label and have no click
                    // handling of their own; a tap on them falls through to the row.
                    Row {
                        Image(
                            painter = painterResource(R.drawable.ic_privacy_ads),
                            contentDescription = stringResource(R.string.privacy_ads),
                            modifier = Modifier.size(24.dp)
                        )
                        Spacer(modifier = Modifier.padding(horizontal = 3.dp))
                        Image(
                            painter = painterResource(R.drawable.ic_privacy_consent),
                            contentDescription = stringResource(R.string.privacy_consent),
                            modifier = Modifier.size(24.dp)
                        )
                        Spacer(modifier = Modifier.padding(horizontal = 3.dp))
                        Image(
                            painter = painterResource(R.drawable.ic_privacy_analytics),
                            contentDescription = stringResource(R.string.privacy_analytics),
                            modifier = Modifier.size(24.dp)
                        )
                    }
                }
            }
            Spacer(modifier = Modifier.padding(vertical = 8.dp))
            Row(
                modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp),
                horizontalArrangement = Arrangement.Center
            ) {
                // Cancel hands control straight back through onClose and changes none of the state
                // holders.
                Button(onClick = onClose) {
                    Text(stringResource(android.R.string.cancel))
                }
                Spacer(modifier = Modifier.padding(horizontal = 16.dp))
                // The value is read when the click happens, so onSelect receives whatever
                // secondOption holds at that moment rather than the value at the last composition.
                Button(onClick = { onSelect(secondOption.intValue) }) {
                    Text(stringResource(android.R.string.ok))
                }
            }
            Spacer(modifier = Modifier.padding(horizontal = 4.dp))
            Box(modifier = Modifier.fillMaxWidth()) {
                Row(
                    modifier = Modifier
                        .padding(vertical = 4.dp)
                        .clickable {
                            // A "package" URI built from this app's own package name, together
                            // with the details-settings action, opens the system App info page for
                            // this app. Launching from an Activity context means no new-task flag
                            // is needed.
                            activity.startActivity(
                                Intent(
                                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                    Uri.fromParts("package", activity.packageName, null)
                                )
                            )
                        },
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The 12dp icon and 12sp text make this a smaller footer link, visually below
                    // the main actions.
                    Icon(
                        painter = painterResource(R.drawable.ic_app_settings),
                        contentDescription = stringResource(R.string.app_settings),
                        modifier = Modifier.size(12.dp)
                    )
                    Text(
                        text = stringResource(R.string.app_settings),
                        modifier = Modifier.padding(start = 5.dp),
                        fontSize = 12.sp
                    )
                }
            }
        }
    }
}
