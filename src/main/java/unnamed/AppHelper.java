package unnamed;

import com.aldelio.notecal.rest.ExchangeRate;

import java.math.BigDecimal;

/**
 * Implements many unrelated interfaces; `type` is fixed per instance and only toString (11) and
 * createCodec (12) read it, while most other methods ignore it or do nothing. The app's roles stay
 * here (the empty calculation result, the exchange rate's JSON); the SDK roles stand unchanged in
 * AppHelperOther, out of the build.
 */
public final class AppHelper implements CalculationResult, Converter {

	public final int type;

	public AppHelper(int type) {
		this.type = type;
	}

	/**
	 * Reports empty with no result; setValue discards its input.
	 */
	@Override
	public boolean isEmpty() {
		return true;
	}

	@Override
	public void setValue(Number number, boolean exact) {
	}

	@Override
	public Double getDouble() {
		return null;
	}

	@Override
	public BigDecimal getDecimal() {
		return null;
	}

	@Override
	public Number getResult() {
		return null;
	}

	@Override
	public String toJsonString(Object obj) {
		return ((ExchangeRate) obj).toJson().toString();
	}

	@Override
	public Object parseExchangeRate(String string) {
		try {
			ConfigRequest json = CanvasZHelper.parse(string).getAsObject();
			return new ExchangeRate(json);
		} catch (Exception e) {
			CompatUtils.recordNonFatal(e);
			return null;
		}
	}
}
