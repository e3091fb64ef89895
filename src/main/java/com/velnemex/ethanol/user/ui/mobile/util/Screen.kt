/*
 * Describes each step of the account flow as a singleton Screen holding its title, subtitle,
 * buttons, form inputs and two display flags, and adds helpers that navigate into that flow. Every
 * helper except openLoginCentive puts a NavLoginHelper destination string under the
 * destinationStep key in a Bundle, and NavLoginHelper.getScreenInfo can turn that string back into
 * a Screen. Screens are objects, so their ButtonInfo and InputInfo lists are built once and shared
 * by every use.
 */
package com.velnemex.ethanol.user.ui.mobile.util

import com.velnemex.ethanol.common.model.util.FormDataInput
import com.velnemex.ethanol.user.R
import android.os.Bundle
import androidx.navigation.NavController
import com.velnemex.ethanol.common.CommonSharedAppContainer

/**
 * Base of all flow steps: route, title and subtitle are required. A step that passes no lists gets
 * no buttons or inputs, and both flags default to true.
 */
sealed class Screen(
    val route: String,
    val title: Int,
    val subtitle: Int,
    val buttons: List<ButtonInfo> = emptyList(),
    val inputs: List<InputInfo<*>> = emptyList(),
    val showAccessCondition: Boolean = true,
    val showContinueWithSocialLogin: Boolean = true,
) {
    /**
     * Picks the first button flagged isMain. It is evaluated once at construction, so it is null
     * for steps without such a button, such as CongratulationScreen, whose list is empty.
     */
    val mainButton: ButtonInfo? = buttons.firstOrNull { it.isMain }
    /**
     * Null for steps with no inputs, for example ForgotPasswordEmailSendedScreen; otherwise the
     * first field, such as the email input on LoginScreen.
     */
    val firstInput: InputInfo<*>? = inputs.firstOrNull()

    /**
     * Has two buttons with only ExistingAccount marked main, so mainButton resolves to it while
     * StartNewRegister stays secondary. A single email input is shown, and both flags keep their
     * default true.
     */
    object RegisterOrLoginScreen : Screen(
        "register_or_login_screen",
        R.string.title_mobile,
        R.string.register_or_login_subtitle_mobile,
        listOf(
            ButtonInfo(
                ButtonType.ExistingAccount,
                R.string.login_button_existing_account,
                true
            ),
            ButtonInfo(
                ButtonType.StartNewRegister,
                R.string.start_register_button_title
            )
        ),
        listOf(
            InputInfo(
                label = R.string.email_text_input_label,
                dataInput = FormDataInput.Email("")
            )
        )
    )

    /**
     * Has no buttons or inputs, so mainButton and firstInput are both null, and both flags are
     * turned off.
     */
    object ForgotPasswordEmailSendedScreen : Screen(
        "email_sended_forgot_password_screen",
        R.string.title_mobile,
        R.string.register_or_login_subtitle_mobile,
        emptyList(),
        emptyList(),
        showAccessCondition = false,
        showContinueWithSocialLogin = false
    )

    object LoginScreen : Screen(
        "login_screen",
        R.string.login_title_mobile,
        R.string.login_subtitle_mobile,
        listOf(ButtonInfo(ButtonType.Login, R.string.login_button_title, true)),
        listOf(
            InputInfo(
                label = R.string.email_text_input_label,
                dataInput = FormDataInput.Email("")
            ),
            InputInfo(
                label = R.string.password_text_input_label,
                dataInput = FormDataInput.Password("")
            ),
        )
    )

    /**
     * Shares LoginScreen's title, subtitle, Login button and email/password inputs, and differs
     * only in hiding the access condition and the social login option.
     */
    object DeleteProfileConfirmation : Screen(
        "delete_profile_confirmation",
        R.string.login_title_mobile,
        R.string.login_subtitle_mobile,
        listOf(ButtonInfo(ButtonType.Login, R.string.login_button_title, true)),
        listOf(
            InputInfo(
                label = R.string.email_text_input_label,
                dataInput = FormDataInput.Email("")
            ),
            InputInfo(
                label = R.string.password_text_input_label,
                dataInput = FormDataInput.Password("")
            ),
        ),
        showAccessCondition = false,
        showContinueWithSocialLogin = false
    )

    object ForgotPasswordScreen : Screen(
        "forgot_password_screen",
        R.string.forgot_password,
        R.string.forgot_password_description,
        listOf(ButtonInfo(ButtonType.ForgotPassword, R.string.send, true)),
        listOf(
            InputInfo(
                label = R.string.email_text_input_label,
                dataInput = FormDataInput.Email("")
            )
        ),
        showAccessCondition = false,
        showContinueWithSocialLogin = false
    )

    /**
     * Relies on the constructor defaults for buttons and inputs, so both lists are empty and
     * mainButton and firstInput are null.
     */
    object CongratulationScreen : Screen(
        "congratulation_screen",
        R.string.title_mobile,
        R.string.register_or_login_subtitle_mobile,
        showAccessCondition = false,
        showContinueWithSocialLogin = false
    )

    /**
     * All three password fields share the same hint text, so only their labels and their
     * FormDataInput types (OldPassword, Password, ConfirmPassword) tell them apart.
     */
    object ChangePasswordScreen : Screen(
        "change_password_screen",
        R.string.change_my_password,
        R.string.password_text_input_detailed_hint,
        listOf(ButtonInfo(ButtonType.ChangePassword, R.string.change_my_password, true)),
        listOf(
            InputInfo(
                label = R.string.old_password,
                hint = R.string.password_text_input_label,
                dataInput = FormDataInput.OldPassword("")
            ),
            InputInfo(
                label = R.string.new_password,
                hint = R.string.password_text_input_label,
                dataInput = FormDataInput.Password("")
            ),
            InputInfo(
                label = R.string.confirmation,
                hint = R.string.password_text_input_label,
                dataInput = FormDataInput.ConfirmPassword("")
            ),
        ),
        showAccessCondition = false,
        showContinueWithSocialLogin = false
    )

    /**
     * Only this step marks inputs as required: the first five are required, while location,
     * birthday and the legal checkbox keep the default false. Birthday uses the Date input type
     * with a null starting value, and the checkbox uses CheckBox with false.
     */
    object RegisterScreen : Screen(
        "register_screen",
        R.string.register_title_mobile,
        R.string.register_subtitle_mobile,
        listOf(ButtonInfo(ButtonType.Register, R.string.register_button_title, true)),
        listOf(
            InputInfo(
                label = R.string.email_text_input_label,
                dataInput = FormDataInput.Email(""),
                detailedHint = R.string.email_text_input_detailed_hint,
                isRequired = true,
            ),
            InputInfo(
                label = R.string.password_text_input_label,
                dataInput = FormDataInput.Password(""),
                detailedHint = R.string.password_text_input_detailed_hint,
                isRequired = true,
            ),
            InputInfo(
                label = R.string.password_text_input_confirmation_label,
                dataInput = FormDataInput.ConfirmPassword(""),
                hint = R.string.password_text_input_label,
                isRequired = true,
            ),
            InputInfo(
                label = R.string.firstname_text_input_label,
                dataInput = FormDataInput.Firstname(""),
                isRequired = true,
            ),
            InputInfo(
                label = R.string.lastname_text_input_label,
                dataInput = FormDataInput.Lastname(""),
                isRequired = true,
            ),
            InputInfo(
                label = R.string.location_text_input_label,
                dataInput = FormDataInput.Location(""),
                hint = R.string.location_text_input_hint,
                detailedHint = R.string.location_text_input_detailed_hint,
            ),
            InputInfo(
                label = R.string.birthday_text_input_label,
                dataInput = FormDataInput.Birthday(null),
                type = InputType.Date,
            ),
            InputInfo(
                label = R.string.legal_condition_checkbox_label,
                dataInput = FormDataInput.Checked(false),
                type = InputType.CheckBox,
            ),
        )
    )

    /**
     * The type parameter T follows the FormDataInput passed in, so one list can mix text, date and
     * boolean fields as InputInfo<*>. Hint, detailedHint and confirmationLabel are optional
     * resource ids that stay null when not given.
     */
    data class InputInfo<T>(
        val label: Int,
        val dataInput: FormDataInput<T>,
        val type: InputType = InputType.Text,
        val hint: Int? = null,
        val detailedHint: Int? = null,
        val isRequired: Boolean = false,
        val confirmationLabel: Int? = null,
    )

    /**
     * isMain defaults to false, so a button becomes mainButton only when it is marked explicitly.
     */
    data class ButtonInfo(
        val type: ButtonType,
        val title: Int,
        val isMain: Boolean = false
    )

    enum class InputType {
        Text,
        Date,
        CheckBox
    }

    enum class ButtonType {
        ExistingAccount,
        Login,
        ForgotPassword,
        Register,
        StartNewRegister,
        ChangePassword
    }
}


/**
 * Clears loginLater on the shared container before navigating, then opens the TV or mobile login
 * destination depending on tvLayout. No destinationStep argument is passed.
 */
fun openLoginCentive(navController: NavController,
                     tvLayout: Boolean,
                     appContainer: CommonSharedAppContainer,
) {
    appContainer.loginLater = false
    if (tvLayout) {
        navController.navigate(R.id.navigation_login_tv)
    } else {
        navController.navigate(R.id.navigation_login)
    }
}

/**
 * The key string written here has the same value as NavLoginHelper.DESTINATION_KEY, as in every
 * helper below.
 */
fun openRegister(navController: NavController) {
    val bundle = Bundle()
    bundle.putString("destinationStep",
        NavLoginHelper.REGISTER.destination
    )
    navController.navigate(R.id.navigation_register, bundle)
}
/**
 * Uses the same navigation action as openChangePassword; only the step key in the bundle tells the
 * two apart.
 */
fun openDeleteAccountConfirmation(navController: NavController) {
    val bundle = Bundle()
    bundle.putString("destinationStep",
        NavLoginHelper.DELETE_ACCOUNT_CONFIRMATION.destination)
    navController.navigate(R.id.action_nav_edit_account_to_nav_register, bundle)
}

fun openChangePassword(navController: NavController) {
    val bundle = Bundle()
    bundle.putString("destinationStep",
        NavLoginHelper.CHANGE_PASSWORD.destination
    )
    navController.navigate(R.id.action_nav_edit_account_to_nav_register, bundle)
}

fun openRegisterOrLogin(navController: NavController) {
    val bundle = Bundle()
    bundle.putString("destinationStep",
        NavLoginHelper.REGISTER_OR_LOGIN.destination
    )
    // Sends the REGISTER_OR_LOGIN key to the mobile login destination, the same id that
    // openLoginCentive reaches without a bundle.
    navController.navigate(R.id.navigation_login, bundle)
}

fun openLogin(navController: NavController) {
    val bundle = Bundle()
    bundle.putString("destinationStep",
        NavLoginHelper.LOGIN.destination
    )
    // Navigates to the same destination id as openRegister and differs from it only in the step
    // key, LOGIN instead of REGISTER.
    navController.navigate(R.id.navigation_register, bundle)
}
/**
 * Extension form of the same pattern: the LOGIN step key goes with the profile menu destination.
 */
fun NavController.openMenuProfile() {
    val bundle = Bundle()
    bundle.putString("destinationStep",
        NavLoginHelper.LOGIN.destination
    )
    navigate(R.id.navigation_menu_profile, bundle)
}
/**
 * Also sends the LOGIN key. NavLoginHelper has no entry for ForgotPasswordScreen, so no step key
 * here can name it.
 */
fun openForgotPassword(navController: NavController) {
    val bundle = Bundle()
    bundle.putString("destinationStep",
        NavLoginHelper.LOGIN.destination
    )
    navController.navigate(R.id.navigation_forgot_password, bundle)
}
