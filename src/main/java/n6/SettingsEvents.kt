/*
 * Event classes that SettingsEventHandler tells apart by type alone; the last three carry no data.
 */
package n6

/** Opens the app language list; SettingsEventHandler does not read the flags. */
class ShowLanguageSelection(val isAppLanguageList: Boolean, val isChatLanguageList: Boolean)

/** Opens the chat language list; SettingsEventHandler does not read the flag. */
class ShowChatLanguageSelection(val isChatLanguageList: Boolean)

class ShowPrivacyPolicy

class ShowImprint

class ShowEULA
