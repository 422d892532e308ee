package de.pelrivo.globalconnect.dto.domain;

import java.util.List;

/**
 * Contract for types exposing a readable and replaceable list of DtoTemplate.
 */
public interface DtoMessageSendBase {

    /**
     * List of the message templates.
     */
    List<DtoTemplate> getMessageTemplates();

    /**
     * List of the message templates.
     */
    void setMessageTemplates(List<DtoTemplate> messageTemplates);
}
