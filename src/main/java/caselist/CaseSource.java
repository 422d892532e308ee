/*
 * Gets and replaces one tab's case list; both list providers implement it.
 */
package caselist;

import de.pelrivo.globalconnect.dto.domain.DtoCase;

import java.util.List;

/**
 * What CaseAdapter shows: the cases of one tab.
 */
public interface CaseSource {
    List<DtoCase> getCases();

    void setCases(List<DtoCase> cases);
}
