/*
 * Builds a Compose debug screen that feeds age-verification test data into
 * AccountabilityTestViewModel. The entry composable gets the view model from the current
 * ViewModelStoreOwner and collects its age-verification data. It logs and toasts each new value,
 * then shows one of two panels depending on the view model's isAmazonDevice flag. The Amazon panel
 * has one button per DebugTestCase constant. The Play panel keeps its form values in remembered
 * variables and passes them all to reset in a single call. The dropdown, text-field and
 * date-picker helpers hold no state of their own: callers own the values and expanded flags and
 * change them through callbacks.
 */
package rbak.store.android.accountability.common.test

import android.util.Log
import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import java.util.Date
import unnamed.AgeVerificationData
import unnamed.AgeVerificationException
import unnamed.DebugTestCase
import unnamed.Status

@Composable
fun AccountabilityTestView() {
    // Throws an IllegalStateException with this message when the composition has no
    // ViewModelStoreOwner, because hiltViewModel needs an owner to scope the instance.
    val owner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }

    val testViewModel = hiltViewModel<AccountabilityTestViewModel>(
        viewModelStoreOwner = owner
    )

    val context = LocalContext.current
    // The empty AgeVerificationData() is shown until the view model's data first emits; collection
    // runs only while the lifecycle is at least STARTED.
    val ageVerificationData =
        testViewModel.ageVerificationData.collectAsStateWithLifecycle(AgeVerificationData())

    // The effect is keyed on the collected value, so it restarts whenever a non-equal value
    // arrives, including once for the initial default; a value equal to the previous one does not
    // log or toast again.
    LaunchedEffect(ageVerificationData.value) {
        val message = "Dataclass: ${ageVerificationData.value}"
        Log.d("Age Verification", message)
        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
    }

    // The flag is read on each recomposition, so only one of the two panels is ever composed at a
    // time.
    if (testViewModel.isAmazonDevice) {
        AmazonDebugSetting(testViewModel)
    } else {
        PlayDebugSetting(testViewModel)
    }

}

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun AmazonDebugSetting(testViewModel: AccountabilityTestViewModel) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            "Amazon test cases",
            style = TextStyle(color = Color.White)
        )

        // FlowRow wraps the buttons onto more rows when they do not fit; the buttons follow the
        // enum's declaration order, and each label uses the constant's toString.
        FlowRow {
            DebugTestCase.entries.forEach { debugTestCase ->
                Button(
                    onClick = {
                        testViewModel.updateAgeVerificationData(debugTestCase)
                    }) {
                    Text("Set $debugTestCase")
                }
            }
        }
    }
}

/**
 * OK reports selectedDateMillis, which is null if no day was picked, and then dismisses; Cancel
 * and an outside tap only dismiss. The picker state is remembered inside this composable, so once
 * the caller removes the dialog and shows it again, it starts with no selection.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DatePickerModal(
    onDateSelected: (Long?) -> Unit,
    onDismiss: () -> Unit
) {
    val datePickerState = rememberDatePickerState()

    DatePickerDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = {
                onDateSelected(datePickerState.selectedDateMillis)
                onDismiss()
            }) {
                Text("OK")
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) {
                Text("Cancel")
            }
        }
    ) {
        DatePicker(state = datePickerState)
    }
}

/**
 * The caller owns both the selection and the expanded flag. Tapping the header toggles the flag,
 * choosing an item reports it and then closes the menu, and dismissing only closes it. A null
 * defaultItem shows as empty text beside the title.
 */
@Composable
fun DropdownMenuWithText(
    title: String,
    items: List<String>,
    defaultItem: String?,
    onItemSelected: (String) -> Unit,
    isExpanded: Boolean,
    onExpandChange: (Boolean) -> Unit
) {
    Box(modifier = Modifier
        .fillMaxWidth()) {
        IconButton(
            onClick = { onExpandChange(!isExpanded) },
            modifier = Modifier.fillMaxWidth()
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = title,
                    textAlign = TextAlign.Center,
                    style = TextStyle(color = Color.White)
                )

                Spacer(modifier = Modifier.width(40.dp))

                Text(
                    text = defaultItem ?: "",
                    textAlign = TextAlign.Center,
                    style = TextStyle(color = Color.White)
                )
            }
        }
        DropdownMenu(
            expanded = isExpanded,
            onDismissRequest = { onExpandChange(false) },
            modifier = Modifier.fillMaxWidth()
        ) {
            items.forEach { item ->
                DropdownMenuItem(
                    text = {
                        Text(item)
                    },
                    onClick = {
                        onItemSelected(item)
                        onExpandChange(false)
                    }
                )
            }
        }
    }
}

/**
 * The field always shows defaultValue, not the raw keystrokes, so what appears is whatever the
 * caller stored. With the caller's toIntOrNull, typing "4" then "2" shows 42, while "4a", a lone
 * "-" or "99999999999" (beyond Int range) parse to null and the field clears.
 */
@Composable
fun IntTextField(
    defaultValue: Int?,
    valueName: String,
    onValueChange: (String) -> Unit
) {
    val textState = defaultValue?.toString() ?: ""

    OutlinedTextField(
        value = textState,
        onValueChange = { onValueChange(it) },
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        placeholder = { Text(valueName) },
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
        colors = OutlinedTextFieldDefaults.colors(
            focusedTextColor = Color.White,
            unfocusedTextColor = Color.White,
        )
    )
}

@Composable
fun PlayDebugSetting(testViewModel: AccountabilityTestViewModel) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        Text(
            "Play test cases",
            style = TextStyle(color = Color.White)
        )

        // These values survive recomposition but not recreation of the activity, since they use
        // remember rather than rememberSaveable; the status starts as Verified and the rest start
        // as null or closed.
        var currentStatus by remember { mutableStateOf(Status.Verified) }
        var statusExpanded by remember { mutableStateOf(false) }
        var currentAgeLower by remember { mutableStateOf<Int?>(null) }
        var currentAgeUpper by remember { mutableStateOf<Int?>(null) }
        var currentInstallId by remember { mutableStateOf<String?>(null) }
        var selectedDate by remember { mutableStateOf<Date?>(null) }
        var showDatePicker by remember { mutableStateOf(false) }
        var currentException by remember { mutableStateOf<AgeVerificationException?>(null) }
        var exceptionExpanded by remember { mutableStateOf(false) }

        val statusName = "User status:"
        val statuses = Status.entries.map { it.name }

        // valueOf cannot miss here, because the item strings are built from the same enum's
        // entries names.
        DropdownMenuWithText(
            statusName,
            statuses,
            currentStatus.name,
            onItemSelected = { selectedOption -> currentStatus = Status.valueOf(selectedOption) },
            isExpanded = statusExpanded,
        ) { statusExpanded = it }

        val ageLower = "Age lower"

        // Both age fields store the text through toIntOrNull, so a blank or unparseable entry is
        // passed on as null.
        IntTextField(
            defaultValue = currentAgeLower,
            valueName = ageLower,
            onValueChange = { currentAgeLower = it.toIntOrNull() },
        )

        val ageUpper = "Age upper"

        IntTextField(
            defaultValue = currentAgeUpper,
            valueName = ageUpper,
            onValueChange = { currentAgeUpper = it.toIntOrNull() },
        )

        val installId = "Install ID"

        StringTextField(
            defaultValue = currentInstallId,
            valueName = installId,
            onValueChange = { currentInstallId = it },
        )

        // The same button opens and closes the dialog; a chosen date is shown through
        // Date.toString, in the default time zone and format.
        IconButton(
            onClick = { showDatePicker = !showDatePicker },
            modifier = Modifier.fillMaxWidth()
        ) {
            val date = selectedDate?.toString() ?: "Select most recent approval date"
            Text(
                date,
                textAlign = TextAlign.Center,

                style = TextStyle(color = Color.White)
            )
        }

        if (showDatePicker) {
            // The picked epoch milliseconds become a Date. Confirming with no day selected sets
            // selectedDate back to null, which clears any earlier choice.
            DatePickerModal(
                onDateSelected = { date -> selectedDate = date?.let { Date(it) } },
                onDismiss = { showDatePicker = false }
            )
        }

        val ageVerificationExceptionName = "Age verification exception:"
        val ageVerificationExceptions = AgeVerificationException.entries.map { it.name }

        // The exception starts as null, so the header shows empty text; the menu has no item that
        // sets it back to null once one is chosen.
        DropdownMenuWithText(
            ageVerificationExceptionName,
            ageVerificationExceptions,
            currentException?.name,
            onItemSelected = { selectedOption ->
                currentException = AgeVerificationException.valueOf(
                    selectedOption
                )
            },
            isExpanded = exceptionExpanded,
        ) { exceptionExpanded = it }

        // The click reads every form value at that moment and passes all six to reset in this
        // order; any field never filled in goes as null.
        Button(onClick = {
            testViewModel.reset(
                currentStatus,
                currentAgeLower,
                currentAgeUpper,
                currentInstallId,
                selectedDate,
                currentException
            )
        }) {
            Text("Cancel")
        }
    }
}

/**
 * Unlike IntTextField, each keystroke is stored exactly as typed. A field that was edited and then
 * emptied sends "" rather than null; only a field never touched stays null.
 */
@Composable
fun StringTextField(
    defaultValue: String?,
    valueName: String,
    onValueChange: (String) -> Unit
) {
    val textState = defaultValue ?: ""

    OutlinedTextField(
        value = textState,
        onValueChange = { onValueChange(it) },
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        placeholder = { Text(valueName) },
        colors = OutlinedTextFieldDefaults.colors(
            focusedTextColor = Color.White,
            unfocusedTextColor = Color.White,
        )
    )
}
