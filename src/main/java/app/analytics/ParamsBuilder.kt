package app.analytics

/** The analytics event parameters builder, under the name the ad listeners use. */
typealias ParamsBuilder = com.google.firebase.analytics.ParametersBuilder
