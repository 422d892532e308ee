/*
 * Static, process-wide state. uiItems is final and only its contents change, while templates and
 * selectedTemplate can be reassigned; selectedTemplate is null until one is chosen.
 */
package app.messages;

import de.pelrivo.globalconnect.dto.domain.DtoTemplate;

import java.util.ArrayList;
import java.util.List;

/**
 * State of the send screen: the templates offered, their rows and the chosen template.
 */
public final class SendMessageState {
    public static final SendMessageState instance = new SendMessageState();
    public static final ArrayList<SendMessageItem> uiItems = new ArrayList<>();
    public static List<DtoTemplate> templates = new ArrayList<>();
    public static DtoTemplate selectedTemplate;
}
