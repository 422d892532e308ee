/*
 * Carries a case's identity, status, title, acceptance flag and languages, plus message templates
 * exposed through DtoMessageSendBase.
 */
package de.pelrivo.globalconnect.dto.domain

data class DtoCase(
        var contactName: String,
        var id: String,
        var reference: String,
        var status: Status,
        var title: String,
        private var messageTemplates: List<DtoTemplate>,
        var accepted: Boolean,
        var availableLanguages: List<String>,
        var defaultLanguage: String
) : DtoMessageSendBase
{
    // The property is private, so no generated getter clashes with this one.
    override fun getMessageTemplates() = messageTemplates
    override fun setMessageTemplates(messageTemplates: List<DtoTemplate>) { this.messageTemplates = messageTemplates }
}
