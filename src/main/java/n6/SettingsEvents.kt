package n6

/** Opens the language list with these flags (see app.language.LanguageListFragment). */
class ShowLanguageSelection(val isAppLanguageList: Boolean, val isChatLanguageList: Boolean)

/** Opens the chat language list. */
class ShowChatLanguageSelection(val isChatLanguageList: Boolean)

class ShowPrivacyPolicy

class ShowImprint

class ShowEULA
