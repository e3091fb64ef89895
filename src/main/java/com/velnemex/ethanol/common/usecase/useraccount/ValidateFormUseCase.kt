/*
 * Validates a login, register, change-password or email form and reports all failing fields of a
 * run together. run chooses a list of check lambdas by form type and hands it to
 * runCheckAndGetErrorsIfAny. That method runs every check and collects the FormException each one
 * throws. If any were collected, it throws a single WrongFields wrapping them; otherwise run
 * returns true. Each per-field exception carries an InputError (text plus string resource), the
 * form type and the failing FormDataInput, so callers can map errors back to fields.
 */
package com.velnemex.ethanol.common.usecase.useraccount

import android.util.Log
import android.util.Patterns
import com.velnemex.ethanol.common.R
import com.velnemex.ethanol.common.model.util.FormData
import com.velnemex.ethanol.common.model.util.FormDataInput
import com.velnemex.ethanol.common.tools.CommonTools
import com.velnemex.farkit.usecase.UseCase
import java.time.temporal.ChronoUnit
import java.util.Date
import javax.inject.Inject

/**
 * Has no state of its own, so one instance can validate any number of requests.
 */
class ValidateFormUseCase @Inject constructor() :
    UseCase<ValidateFormUseCase.Request, Boolean>() {

    /**
     * formType decides which checks run and is copied into every error raised for the request.
     */
    data class Request(val formData: FormData, val formType: FormType)
    enum class FormType {
        Login, Register, ChangePassword, Email
    }

    /**
     * A failed validation throws WrongFields instead of returning false, so false means only that
     * the request was null.
     */
    override suspend fun run(request: Request?): Boolean {
        return if (request != null) {
            when (request.formType) {
                // Only validateConfirmPassword runs here, and it checks the password first. An
                // empty or short password is therefore reported against the password input, and a
                // mismatch against confirmPassword, never both in one run.
                FormType.ChangePassword -> {
                    runCheckAndGetErrorsIfAny(
                        validations = listOf(
                            {
                                validateConfirmPassword(
                                    password = request.formData.password, confirmPassword = request.formData.confirmPassword,
                                    formType = request.formType
                                )
                            }
                        )
                    )
                }
                FormType.Email -> {
                    runCheckAndGetErrorsIfAny(
                        validations = listOf(
                            {
                                validateEmail(
                                    email = request.formData.email,
                                    formType = request.formType
                                )
                            }
                        )
                    )
                }
                FormType.Register -> {
                    // Mutable so the optional birthday check can be appended below.
                    val validations = mutableListOf<() -> Unit>(
                        {
                            validateEmail(
                                email = request.formData.email,
                                formType = request.formType
                            )
                        },
                        {
                            validateConfirmPassword(
                                password = request.formData.password, confirmPassword = request.formData.confirmPassword,
                                formType = request.formType
                            )
                        },
                        {
                            validateFirstname(
                                firstname = request.formData.firstname,
                                formType = request.formType
                            )
                        },
                        {
                            validateLastname(
                                lastname = request.formData.lastname,
                                formType = request.formType
                            )
                        },
                        {
                            validateConsent(
                                checked = request.formData.consent,
                                formType = request.formType
                            )
                        }
                    )
                    // Birthday is optional: it is checked only when a date was entered, which also
                    // keeps the non-null assertion in validateDate from failing.
                    if (request.formData.birthday.value != null) {
                        validations.add {
                            validateDate(
                                birthday = request.formData.birthday,
                                formType = request.formType
                            )
                        }
                    }
                    runCheckAndGetErrorsIfAny(
                        validations = validations
                    )
                }
                // Email and password are separate lambdas, so a login with both fields empty
                // reports two errors at once.
                FormType.Login -> {
                    runCheckAndGetErrorsIfAny(
                        validations = listOf(
                            {
                                validateEmail(
                                    email = request.formData.email,
                                    formType = request.formType
                                )
                            },
                            {
                                validatePassword(
                                    password = request.formData.password,
                                    formType = request.formType
                                )
                            }
                        )
                    )
                }
            }
            // Reached only when the chosen branch threw nothing.
            true
        } else {
            Log.e(ValidateFormUseCase::class.java.simpleName, "Empty request")
            false
        }
    }

    /**
     * The exception message is taken from the InputError's message.
     */
    sealed class FormException(error: InputError) : Exception(error.message) {
        data class WrongCheckBoxInput(
            override val error: InputError,
            override val formType: FormType,
            override val input: FormDataInput<Boolean>
        ) : FormException(error), IFormInputException

        data class WrongTextInput(
            override val error: InputError,
            override val formType: FormType,
            override val input: FormDataInput<String>
        ) : FormException(error), IFormInputException

        /**
         * The aggregate always carries EmptyField as its own error, whatever the individual
         * failures were. The per-field causes are in errors, in the order their checks ran.
         */
        data class WrongFields(
            val error: InputError,
            val errors: List<FormException>
        ) : FormException(error)

        data class WrongDateInput(
            override val error: InputError,
            override val formType: FormType,
            override val input: FormDataInput<Date?>
        ) : FormException(error), IFormInputException

        /**
         * Lets callers read error, formType and input from any per-field exception without
         * matching each subclass.
         */
        interface IFormInputException {
            val error: InputError
            val formType: FormType
            val input: FormDataInput<*>
        }
    }

    /**
     * message is plain text for logs or exceptions, while messageRes is an Android string resource
     * for display.
     */
    sealed class InputError(open val message: String, open val messageRes: Int) {
        data class InvalidInput(override val message: String, override val messageRes: Int) :
            InputError(message, messageRes)

        object EmptyField :
            InputError("The field cannot be empty", R.string.required_field)
    }

    /**
     * Each validation is wrapped on its own, so a failure does not stop the later ones. For
     * example, a Register form with an empty email and unticked consent yields WrongFields with
     * two entries, email first.
     */
    private fun runCheckAndGetErrorsIfAny(validations: List<() -> Unit>) {
        val errors = mutableListOf<FormException>()
        validations.forEach {
            runCheckAndGetErrorsIfAnySafe(it)?.let {
                errors.add(it)
            }
        }
        if (errors.isNotEmpty()) {
            throw FormException.WrongFields(
                InputError.EmptyField,
                errors
            )
        }
    }

    // Runs a single check and returns the form error it threw, if any.
    private fun runCheckAndGetErrorsIfAnySafe(function: () -> Unit): FormException? {
        // Each lambda either returns normally or throws from the first failed rule inside it, so
        // it contributes at most one error.
        return try {
            function()
            null
        } catch (error: Throwable) {
            // A throwable that is not a FormException fails this cast. It then escapes as a
            // ClassCastException and stops the remaining checks.
            error as FormException
        }
    }

    private fun validateDate(
        birthday: FormDataInput<Date?>,
        formType: FormType
    ) {
        // Counts whole years between the birthday and today. A birthday one day short of 13 years
        // ago gives 12 and fails, and exactly 13 years ago gives 13 and passes.
        val age = ChronoUnit.YEARS.between(
            CommonTools.dateToLocalDate(birthday.value!!),
            CommonTools.dateToLocalDate(Date())
        )
        // Accepted ages are 13 to 100 inclusive. A future date gives a negative age and is
        // rejected.
        if (age < 13 || age > 100) {
            throw FormException.WrongDateInput(
                InputError.InvalidInput("Invalid date", R.string.invalid_date),
                formType,
                birthday
            )
        }
    }

    private fun validateConsent(
        checked: FormDataInput.Checked,
        formType: FormType
    ) {
        // Consent must be explicitly true.
        if (!checked.value) {
            throw FormException.WrongCheckBoxInput(
                InputError.InvalidInput("Invalide checkbox check", R.string.invalid_email),
                formType,
                checked
            )
        }
    }

    private fun validateEmail(email: FormDataInput.Email, formType: FormType) {
        // Null or empty is reported as EmptyField before the pattern runs, so a blank field is
        // never described as a malformed address.
        if (email.value.isNullOrEmpty()) {
            throw FormException.WrongTextInput(InputError.EmptyField, formType, email)
        }
        // Android's EMAIL_ADDRESS pattern must match the whole value, and the message echoes what
        // was entered.
        if (!Patterns.EMAIL_ADDRESS.matcher(email.value).matches()) {
            throw FormException.WrongTextInput(
                InputError.InvalidInput("${email.value} Is not a valid email", R.string.invalid_email),
                formType,
                email
            )
        }
    }

    /**
     * Only null or empty fails; a value of spaces passes.
     */
    private fun validateLastname(lastname: FormDataInput.Lastname, formType: FormType) {
        if (lastname.value.isNullOrEmpty()) {
            throw FormException.WrongTextInput(InputError.EmptyField, formType, lastname)
        }
    }

    /**
     * Same rule as lastname: null or empty fails, while whitespace passes.
     */
    private fun validateFirstname(firstname: FormDataInput.Firstname, formType: FormType) {
        if (firstname.value.isNullOrEmpty()) {
            throw FormException.WrongTextInput(InputError.EmptyField, formType, firstname)
        }
    }

    private fun validateConfirmPassword(
        password: FormDataInput.Password,
        confirmPassword: FormDataInput.ConfirmPassword,
        formType: FormType
    ) {
        // If the password itself is invalid, this throws and the comparison is skipped.
        validatePassword(password, formType)
        // The error is attached to the confirmation input, since that is the field the user must
        // change.
        if (password.value != confirmPassword.value) {
            throw FormException.WrongTextInput(
                InputError.InvalidInput("Password not same", R.string.password_not_same),
                formType,
                confirmPassword
            )
        }
    }

    private fun validatePassword(password: FormDataInput.Password, formType: FormType) {
        if (password.value.isNullOrEmpty()) {
            throw FormException.WrongTextInput(
                InputError.EmptyField,
                formType,
                password
            )
        }
        // Runs only for a non-empty value. Five characters fail, while six or more pass.
        if (password.value.length < 6) {
            throw FormException.WrongTextInput(
                InputError.InvalidInput("Password too short", R.string.password_too_short),
                formType,
                password
            )
        }
    }
}
