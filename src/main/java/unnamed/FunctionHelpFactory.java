package unnamed;

import com.aldelio.notecal.model.FunctionHelp;

/**
 * Builds the help of a function with one parameter; further parameters are chained with param.
 */
public final class FunctionHelpFactory {

    private FunctionHelpFactory() {
    }

    public static FunctionHelp create(int signatureResource, int descriptionResource, int returnValueResource,
                                      int parameterNameResource, int parameterDescriptionResource) {
        return new FunctionHelp(signatureResource, descriptionResource, returnValueResource)
                .param(parameterNameResource, parameterDescriptionResource);
    }
}
