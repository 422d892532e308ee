package de.pelrivo.globalconnect.dto.provider;

import com.google.gson.reflect.TypeToken;

import de.pelrivo.globalconnect.dto.domain.DtoCase;

public final class DtoCaseProvider$1 extends TypeToken<DtoCase> {
}
