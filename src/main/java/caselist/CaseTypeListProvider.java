/*
 * Same shape as CaseListProvider, with its own static list. Every instance shares cases, which
 * starts empty; setCases swaps the reference and getCases hands out that list itself. service is
 * one shared DtoCaseOpenProvider, made when the class loads.
 */
package caselist;

import de.pelrivo.globalconnect.dto.domain.DtoCase;
import de.pelrivo.globalconnect.dto.provider.DtoCaseOpenProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * The registered cases (tab 1), as last fetched by service.
 */
public final class CaseTypeListProvider implements CaseSource {
    public static final CaseTypeListProvider INSTANCE = new CaseTypeListProvider();
    public static final DtoCaseOpenProvider service = new DtoCaseOpenProvider();
    public static List<DtoCase> cases = new ArrayList<>();

    @Override
    public List<DtoCase> getCases() {
        return cases;
    }

    @Override
    public void setCases(List<DtoCase> cases) {
        CaseTypeListProvider.cases = cases;
    }
}
