/*
 * Holds the state of a screen that renames a track and edits its hashtags. setTrackDetails must
 * run first: it sets the track id and the current title and tags, which renameTrack and saveTags
 * compare against so that unchanged values are never sent. The validation helpers publish their
 * results to LiveData that the screen observes. Repository calls subscribe on the io scheduler and
 * deliver on main; a failure is logged and shown as an alert through the navigator. Each
 * subscription is added to the inherited disposables.
 */
package app.rename

import android.app.Application
import android.text.Editable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import app.navigation2.Navigator
import app.rx.AppRxSchedulers
import app.share.model.LaunchSource
import com.zalsalin.sessions.rename.internal.RenameFailedDialogConfig
import timber.log.Timber

class RenameViewModel(
    application: Application,
    private val navigator: Navigator,
    private val repository: TrackRepository,
    private val appRxSchedulers: AppRxSchedulers
) : BaseViewModel(application) {

    val frequentTags: LiveData<List<String>>
        get() = frequentTagsData

    /**
     * Returns the last tags known to be saved, because a successful saveTags replaces this value.
     */
    fun getOldTags(): String = oldTags

    fun getOldTitle(): String = oldTitle

    val renameSource: LiveData<LaunchSource>
        get() = _renameSource

    val showCover: LiveData<Boolean>
        get() = _showCover

    val soundMarkPath: LiveData<String>
        get() = _soundMarkPath

    fun getTagsValid(): LiveData<Boolean> = tagsValid

    fun getHasTitle(): LiveData<Boolean> = hasTitle

    val isKeyboardVisible: LiveData<Boolean>
        get() = _keyboardVisible

    /**
     * LiveData.setValue must be called on the main thread, and the same holds for every setter
     * here.
     */
    fun setKeyboardVisible(visible: Boolean) {
        _keyboardVisible.setValue(visible)
    }

    val detailsScreen: LiveData<Boolean>
        get() = _detailsScreen

    /**
     * Until this runs, trackId, oldTitle and oldTags are empty strings.
     */
    fun setTrackDetails(
        trackId: String,
        oldTitle: String,
        oldTags: String,
        soundMarkPath: String?,
        renameSource: LaunchSource
    ) {
        this.trackId = trackId
        this.oldTitle = oldTitle
        this.oldTags = oldTags
        _soundMarkPath.setValue(soundMarkPath)
        _renameSource.setValue(renameSource)
    }

    fun onBack() {
        navigator.goBack()
    }

    fun setDetailsScreen(isDetailsScreen: Boolean) {
        _detailsScreen.setValue(isDetailsScreen)
    }

    fun setShowCover(show: Boolean) {
        _showCover.setValue(show)
    }

    /**
     * Whitespace-only input counts as no title, for example "  " gives false.
     */
    fun checkTitle(input: Editable): Boolean {
        val result = input.toString().trim().isNotEmpty()
        hasTitle.setValue(result)
        return result
    }

    /**
     * Blank input is valid, so tags can be cleared. The input "#rock,#pop" passes, but "#rock,
     * #pop" fails because " #pop" starts with a space. "#Rock" fails on the upper-case letter,
     * "#a#b" fails on the second '#', and a trailing comma fails because it leaves an empty last
     * entry.
     */
    fun validateTags(input: String): Boolean {
        if (input.isBlank()) {
            tagsValid.setValue(true)
            return true
        }
        // Every comma-separated entry must be a single hashtag without upper-case letters
        val validFormat = "^#[^#\\s]+\$".toRegex()
        var isValid = true

        // The loop stops at the first entry that fails, so one bad tag marks the whole input
        // invalid.
        for (tag in input.split(",")) {
            if (tag.matches(validFormat) && tag.none { it.isUpperCase() }) {
                continue
            }
            isValid = false
            break
        }
        tagsValid.setValue(isValid)
        return isValid
    }

    /**
     * The input "#rock pop, #rock #" splits into [#rock, pop, #rock, #]. The filter keeps entries
     * that contain a '#' anywhere and have more than one character, giving [#rock, #rock], and
     * distinct reduces that to "#rock".
     */
    fun filterHashTags(tagsInput: String): String {
        val tags = tagsInput.split("[\\s,]+".toRegex())
        val filtered = tags.filter { it.contains("#") && it.length > 1 }
        return filtered.distinct().joinToString(",")
    }

    /**
     * Returns only the piece to append, not the whole text. Empty input with "jazz" gives "#jazz",
     * while input "#rock" gives ",#jazz".
     */
    fun formatTag(input: Editable, hashTag: String): String {
        var text = input.toString()
        val prefix = if (text.trim().isNotEmpty()) ",#" else "#"
        return prefix + hashTag
    }

    /**
     * A Flowable can emit many times, and each emission replaces the published list.
     */
    fun loadFrequentTags() {
        val disposable = this.repository.getFrequentTags()
            .subscribeOn(appRxSchedulers.io)
            .observeOn(appRxSchedulers.main)
            .subscribe({
                this.frequentTagsData.setValue(it)
            }, {
                Timber.e("Error when getting frequent tags: $it")
                navigator.showAlertDialog(RenameFailedDialogConfig)
            })
        disposables.add(disposable)
    }

    /**
     * The input " #rock, ,#pop" gives [rock, pop], and null gives an empty list.
     */
    fun parseTags(tagsText: String?): List<String> {
        return tagsText?.split(",")
            ?.map { it.trim().removePrefix("#") }
            ?.filter { it.isNotEmpty() } ?: emptyList()
    }

    /**
     * The comparison is an exact string match, so reordered tags count as a change. oldTags is
     * updated only on success, so the same text can be retried after a failure.
     */
    fun saveTags(newTags: String) {
        if (newTags == oldTags) return
        val disposable = this.repository.setTags(trackId, newTags)
            .subscribeOn(appRxSchedulers.io)
            .observeOn(appRxSchedulers.main)
            .subscribe(
                { oldTags = newTags; onTagsSaved() },
                {
                    Timber.e("Error when saving tags: $it")
                    navigator.showAlertDialog(RenameFailedDialogConfig)
                }
            )
        disposables.add(disposable)
    }

    /**
     * The title is trimmed before the comparison, so surrounding spaces alone never trigger a
     * rename, and an empty title is never sent.
     */
    fun renameTrack(newTitle: String) {
        val trimmedTitle = newTitle.trim()
        if (trimmedTitle == oldTitle || trimmedTitle.isEmpty()) return
        val disposable = this.repository.renameTrack(trackId, trimmedTitle)
            .subscribeOn(appRxSchedulers.io)
            .observeOn(appRxSchedulers.main)
            .subscribe(
                { oldTitle = trimmedTitle; onRenamed() },
                {
                    Timber.e("Error when renaming track: $it")
                    navigator.showAlertDialog(RenameFailedDialogConfig)
                }
            )
        disposables.add(disposable)
    }

    private fun onTagsSaved() {}

    private fun onRenamed() {}

    /**
     * Both start true, so the screen sees a valid state before any check runs.
     */
    private val tagsValid: MutableLiveData<Boolean> = MutableLiveData(true)
    private val hasTitle: MutableLiveData<Boolean> = MutableLiveData(true)
    private val _detailsScreen: MutableLiveData<Boolean> = MutableLiveData(false)
    private val _showCover: MutableLiveData<Boolean> = MutableLiveData(false)
    private val _keyboardVisible: MutableLiveData<Boolean> = MutableLiveData(false)
    private val _renameSource: MutableLiveData<LaunchSource> = MutableLiveData()
    private val _soundMarkPath: MutableLiveData<String> = MutableLiveData()
    private val frequentTagsData: MutableLiveData<List<String>> = MutableLiveData(emptyList())
    private var trackId: String = ""
    private var oldTitle: String = ""

    private var oldTags: String = ""
}
