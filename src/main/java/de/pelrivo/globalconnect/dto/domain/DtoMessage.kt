/*
 * Describes one message with its text blocks, optional nickname and timestamp, nested answers of
 * the same type, templates, and resource data or link.
 */
package de.pelrivo.globalconnect.dto.domain

/**
 * The generated equals compares the ByteArray fields by reference, not by content.
 */
data class DtoMessage(
        /**
         * indicates whether the message can be answered
         */
        var answerable: Boolean?,


        var answers: List<DtoMessage>,

        var id: String,

        var nickname: String?,

        var textBlocks: List<DtoTextBlock>,

        var timestamp: Long?,

        private var messageTemplates: List<DtoTemplate>,

        var answerResourceData: ByteArray?,

        var resourceLink: DtoResource?,

        var resourceData: ByteArray?

) : DtoMessageSendBase
{
    override fun getMessageTemplates() = messageTemplates
    override fun setMessageTemplates(messageTemplates: List<DtoTemplate>) { this.messageTemplates = messageTemplates }
}
