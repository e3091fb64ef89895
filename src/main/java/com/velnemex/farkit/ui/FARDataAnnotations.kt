package com.velnemex.farkit.ui

/** Marks the fragment's suspend method that [FARFragmentActivity] runs on its first resume. */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class FARLoadData

/** Marks the method run on the main thread before [FARLoadData]. */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class FAROnPreLoadData

/** Marks the method run on the main thread after [FARLoadData]. */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class FAROnPostLoadData

/** Marks the fragment's suspend method that [FARFragmentActivity] runs on each later resume. */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class FARReloadData

/** Marks the method run on the main thread before [FARReloadData]. */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class FAROnPreReloadData

/** Marks the method run on the main thread after [FARReloadData]. */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class FAROnPostReloadData
