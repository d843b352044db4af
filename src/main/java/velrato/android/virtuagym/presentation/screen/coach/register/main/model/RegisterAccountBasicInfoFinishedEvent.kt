package velrato.android.virtuagym.presentation.screen.coach.register.main.model

/** The coach has finished the basic info step of the registration. */
object RegisterAccountBasicInfoFinishedEvent
