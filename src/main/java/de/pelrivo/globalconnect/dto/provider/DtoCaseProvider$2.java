package de.pelrivo.globalconnect.dto.provider;

import com.google.gson.reflect.TypeToken;

import de.pelrivo.globalconnect.dto.domain.DtoCase;

import java.util.List;

public final class DtoCaseProvider$2 extends TypeToken<List<? extends DtoCase>> {
}
