/*
 * Serializable description of a screen: a template name, an asset base URL, component
 * configuration, and text and video localizations keyed by locale and then by string key. Optional
 * fields have defaults, such as an English default locale and an empty config object, so input can
 * leave them out.
 */
package unnamed

import java.net.URL
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

@Serializable
data class WorkflowScreen constructor(
    val name: String? = null,
    val templateName: String,
    val revision: Int = 0,
    val assetBaseURL: URL,
    val componentsConfig: ComponentsConfig,
    val componentsLocalizations: Map<LocaleId, Map<String, LocalizationData>>,
    val defaultLocaleIdentifier: LocaleId = LocaleId("en"),
    val config: JsonObject = JsonObject(emptyMap()),
    val offeringIdentifier: String? = null,
    val zeroDecimalPlaceCountries: List<String> = emptyList(),
    val exitOffers: ExitOffers? = null,
    val productChangeConfig: ProductChangeConfig? = null,
    val automaticallyScaleFontSize: Boolean = true,
    val stateDeclarations: Map<String, Map<LocaleId, StateDeclaration>>? = null,
    val componentsVideoLocalizations: Map<LocaleId, Map<String, VideoLocalization>> = emptyMap(),
)
