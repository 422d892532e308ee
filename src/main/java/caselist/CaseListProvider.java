/*
 * All state is static, so INSTANCE and any other instance share one list, which starts empty.
 * setCases swaps the reference and getCases returns that same list, so callers change it in place.
 * service is one shared DtoCaseAcceptedProvider.
 */
package caselist;

import de.pelrivo.globalconnect.dto.domain.DtoCase;
import de.pelrivo.globalconnect.dto.provider.DtoCaseAcceptedProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * The accepted cases (tab 0), as last fetched by service.
 */
public final class CaseListProvider implements CaseSource {
    public static final CaseListProvider INSTANCE = new CaseListProvider();
    public static final DtoCaseAcceptedProvider service = new DtoCaseAcceptedProvider();
    public static List<DtoCase> cases = new ArrayList<>();

    @Override
    public List<DtoCase> getCases() {
        return cases;
    }

    @Override
    public void setCases(List<DtoCase> cases) {
        CaseListProvider.cases = cases;
    }
}
