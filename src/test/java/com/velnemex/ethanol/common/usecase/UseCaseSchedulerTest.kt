/*
 * Exercises UseCaseScheduler together with the UseCaseCache it was given, against a local backend
 * that is started before each test and shut down after it. login signs a user up, marks the
 * account verified, then logs in through the scheduler, so later use cases run as that user. The
 * tests cover loading a page and a widget whose items carry favorite flags, and keeping the cached
 * favorites list in step through the add and remove use cases. They also cover how invalidation
 * reaches listeners and forces a fresh read, and how a failing use case reaches the error
 * listeners without being cached.
 */
package com.velnemex.ethanol.common.usecase

import android.app.Application
import backend.BackendServer
import com.gigya.android.sdk.Gigya
import com.velnemex.ethanol.common.DeviceInfo
import com.velnemex.ethanol.common.DeviceModel
import com.velnemex.ethanol.common.DeviceType
import com.velnemex.ethanol.common.RepositoryCollection
import com.velnemex.ethanol.common.usecase.data.GetPageUseCase
import com.velnemex.ethanol.common.usecase.data.GetWidgetUseCase
import com.velnemex.ethanol.common.usecase.favorite.AddFavoriteUseCase
import com.velnemex.ethanol.common.usecase.favorite.GetAllFavoritesUseCase
import com.velnemex.ethanol.common.usecase.favorite.RemoveFavoriteUseCase
import com.velnemex.ethanol.common.usecase.useraccount.LoginWithPasswordUseCase
import com.velnemex.ethanol.repository.auvio.data.CollectionWidgetContent
import com.velnemex.ethanol.repository.auvio.data.IFavorite
import com.velnemex.ethanol.repository.auvio.data.IResource
import com.velnemex.farkit.usecase.UseCase
import com.velnemex.gigya.service.RTBFGigyaAccount
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class UseCaseSchedulerTest {

    private val application: Application = RuntimeEnvironment.getApplication()
    private lateinit var backend: BackendServer
    private lateinit var repositories: RepositoryCollection
    /**
     * The same cache instance the scheduler uses is kept here so tests can invalidate and inspect
     * it directly.
     */
    private val cache = UseCaseCache()
    private val scheduler = UseCaseScheduler(cache)

    @Before
    fun setUp() {
        backend = BackendServer().start(18080)
        repositories = RepositoryCollection(application, DeviceInfo(DeviceType.MOBILE, DeviceModel.DEFAULT, "device-1"))
    }

    @After
    fun tearDown() = backend.shutdown()

    /**
     * runBlocking returns the login use case's result, so callers can assert that login produced a
     * value.
     */
    private fun login(email: String) = runBlocking {
        repositories.auvioRepository.signUpWithPassword(email, "secret1", "Ann", "Peeters", null, null, null, "1000")
        Gigya.getInstance(RTBFGigyaAccount::class.java).markVerified(email)
        scheduler.executeAsync(LoginWithPasswordUseCase(repositories), LoginWithPasswordUseCase.Request(email = email, password = "secret1"))
    }

    @Test
    fun loadsAPageAndItsWidgetsAndKeepsFavoritesInStepWithTheCache() = runBlocking {
        assertNotNull(login("page@example.be"))
        // An empty path asks for the home page.
        val page = scheduler.executeAsync(GetPageUseCase(repositories), GetPageUseCase.Request(""))
        assertEquals("HOME", page.pageType)
        val widgetPath = page.widgets.first { it.title == "Les dernières vidéos" }.contentPath

        val getAll = GetAllFavoritesUseCase(repositories)
        // The widget use case is given the same scheduler and the same favorites use case, so its
        // favorite flags follow the list the scheduler has cached, as the checks after adding
        // show.
        val getWidget = GetWidgetUseCase(repositories, scheduler, getAll)
        val items = (scheduler.executeAsync(getWidget, GetWidgetUseCase.Request(widgetPath)).content as CollectionWidgetContent).items
        val media = items.first() as IResource
        assertFalse((media as IFavorite).isFavorite)
        assertTrue(scheduler.executeAsync(getAll).isEmpty())

        // Adding goes to the backend and into the cached list the scheduler answers with.
        scheduler.executeAsync(AddFavoriteUseCase(repositories), AddFavoriteUseCase.Request(media))
        // The cached list already holds the new favorite without any invalidation, so adding
        // updates the cache as well as the backend.
        val cached = scheduler.executeAsync(getAll)
        assertEquals(listOf(media.resourceId), cached.map { it.resourceId })
        val marked = (scheduler.executeAsync(getWidget, GetWidgetUseCase.Request(widgetPath)).content as CollectionWidgetContent).items
        assertTrue((marked.first() as IFavorite).isFavorite)
        // Only the added item is flagged; its neighbour in the same widget stays unmarked.
        assertFalse((marked[1] as IFavorite).isFavorite)

        // Removing also goes through the scheduler and the shared favorites use case, so the
        // cached list empties at once.
        scheduler.executeAsync(RemoveFavoriteUseCase(repositories, scheduler, getAll), RemoveFavoriteUseCase.Request(media))
        assertTrue(scheduler.executeAsync(getAll).isEmpty())
        // Invalidating forces a new backend read, which shows the removal reached the backend and
        // not only the cache.
        cache.invalidate(GetAllFavoritesUseCase::class.java)
        assertTrue(scheduler.executeAsync(getAll).isEmpty())
    }

    @Test
    fun servesTheCachedFavoritesUntilInvalidated() = runBlocking {
        login("cache@example.be")
        val getAll = GetAllFavoritesUseCase(repositories)
        val first = scheduler.executeAsync(getAll)
        assertTrue(first.isEmpty())

        // A favorite added behind the scheduler's back is not seen until the list is invalidated.
        repositories.auvioRepository.addFavorite(type = "PROGRAM", resourceId = "p1")
        // The very same list instance comes back, which proves the answer came from the cache and
        // the favorite "p1" was not fetched.
        assertSame(first, scheduler.executeAsync(getAll))
        val invalidated = mutableListOf<Class<*>>()
        // Only the class-wide invalidation callback records anything; the other callbacks are left
        // empty.
        cache.addOnUseCaseCachedListener(object : UseCaseCache.IOnUseCaseCachedListener {
            override fun onUseCaseCached(useCaseClass: Class<UseCase<Any, Any>>, request: Any?, response: Any) {}
            override fun onUseCaseCacheInvalidated(useCaseClass: Class<UseCase<Any, Any>>) { invalidated += useCaseClass }
            override fun onUseCaseCacheInvalidated(useCaseClass: Class<UseCase<Any, Any>>, request: Any) {}
        })
        cache.invalidate(GetAllFavoritesUseCase::class.java)
        assertEquals(listOf(GetAllFavoritesUseCase::class.java), invalidated)
        // After invalidation the next call goes to the backend and now sees "p1".
        assertEquals(listOf("p1"), scheduler.executeAsync(getAll).map { it.resourceId })
    }

    @Test
    fun aFailingUseCaseReachesTheErrorListenersAndIsNotCached() = runBlocking {
        val errors = mutableListOf<Throwable>()
        scheduler.registerOnUseCaseErrorListener(object : IOnUseCaseErrorListener {
            override fun <Q, R> onError(useCase: UseCase<Q, R>, request: Q, error: Throwable) { errors += error }
        })
        // No login is needed; the unknown page path makes GetPageUseCase throw through
        // executeAsync.
        val failure = runCatching {
            scheduler.executeAsync(GetPageUseCase(repositories), GetPageUseCase.Request("no-such-page"))
        }.exceptionOrNull()
        assertNotNull(failure)
        // The listener received exactly the throwable that executeAsync rethrew, and only once.
        assertEquals(listOf(failure), errors)
        // The cast is needed to match the cache's generic signature; a null entry for the same
        // request means the failure was not stored.
        assertEquals(null, cache.get(GetPageUseCase::class.java as Class<UseCase<GetPageUseCase.Request, Any>>, GetPageUseCase.Request("no-such-page")))
    }
}
