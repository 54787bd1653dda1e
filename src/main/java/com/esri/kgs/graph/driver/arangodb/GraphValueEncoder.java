package com.esri.kgs.graph.driver.arangodb;

import com.arangodb.velocypack.VPackSlice;
import com.esri.core.geometry.Geometry;
import com.esri.core.geometry.MultiPath;
import com.esri.core.geometry.MultiPoint;
import com.esri.core.geometry.Point;
import com.esri.core.geometry.Point2D;
import com.esri.core.geometry.Polygon;
import com.esri.core.geometry.Polyline;
import com.esri.core.geometry.SpatialReference;
import com.esri.kgs.common.OGCGeometryType;
import com.esri.kgs.common.exception.KGSExceptionUtils;
import com.esri.kgs.datamodel.types.GraphProperty;
import com.esri.kgs.datamodel.types.IDMappingInfo;
import com.esri.kgs.datamodel.types.IEntityTypeDefinition;
import com.esri.kgs.datamodel.types.IGraphDataModel;
import com.esri.kgs.datamodel.types.INamedObjectTypeDefinition;
import com.esri.kgs.datamodel.types.IRelationshipTypeDefinition;
import com.esri.kgs.datamodel.types.esriPrimitivePropertyType;
import com.esri.kgs.graph.driver.exception.GraphQueryException;
import com.esri.kgs.graph.driver.exception.GraphValueException;
import com.esri.kgs.graph.driver.exception.esriGraphDriverLogCode;
import com.esri.kgs.graph.driver.graph.types.GraphArrayValue;
import com.esri.kgs.graph.driver.graph.types.GraphEntityValue;
import com.esri.kgs.graph.driver.graph.types.GraphObjectValue;
import com.esri.kgs.graph.driver.graph.types.GraphPathValue;
import com.esri.kgs.graph.driver.graph.types.GraphPrimitiveValue;
import com.esri.kgs.graph.driver.graph.types.GraphRelationshipValue;
import com.esri.kgs.graph.driver.graph.types.IGraphPrimitiveValue;
import com.esri.kgs.graph.driver.graph.types.IGraphValue;
import com.esri.kgs.graph.driver.graph.types.esriGraphValueType;
import com.esri.kgs.graph.driver.graph.types.primitives.DurationValue;
import com.esri.kgs.util.DateTimeUtils;
import com.esri.kgs.util.Pair;
import com.esri.kgs.util.Utils;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.logging.Logger;

import org.apache.commons.lang.NotImplementedException;

public final class GraphValueEncoder {

    private static final Logger logger;
    private static final String label;
    private static final String[] encodedStrings;
    private static final String[] decodedStrings;

    static {
        // Unpacks the encrypted string table: two packed blocks of length-prefixed segments.
        final String[] strings = new String[37];
        int count = 0;
        String packed = "";
        int packedLength = "".length();
        char segmentLength = '\u000b';
        int position = -1;
        int blockKey = 103;
        boolean lastBlock = false;
        while (true) {
            position++;
            final char[] chars = packed.substring(position, position + segmentLength).toCharArray();
            int ix = 0;
            do {
                final int mask;
                switch (ix % 7) {
                    case 0: mask = 14; break;
                    case 1: mask = 113; break;
                    case 2: mask = 29; break;
                    case 3: mask = 97; break;
                    case 4: mask = 66; break;
                    case 5: mask = 114; break;
                    default: mask = 96; break;
                }
                chars[ix] = (char) (chars[ix] ^ (blockKey ^ mask));
                ix++;
            } while (ix < chars.length);
            strings[count++] = new String(chars).intern();
            position += segmentLength;
            if (position < packedLength) {
                segmentLength = packed.charAt(position);
                continue;
            }
            if (lastBlock) {
                break;
            }
            packed = "";
            packedLength = "".length();
            segmentLength = '\u0005';
            position = -1;
            blockKey = 46;
            lastBlock = true;
        }
        encodedStrings = strings;
        decodedStrings = new String[37];
        label = decryptString(-17560, -31758);
        logger = Logger.getLogger(GraphValueEncoder.class.getName());
    }

    private GraphValueEncoder() {
    }

    public static IGraphValue encodeGraphValue(final VPackSlice vpSlice, final boolean vpSliceIsFieldValue, final IGraphDataModel dataModel) throws GraphValueException {
        try {
            Object javaValue = toJavaValue(vpSlice);
            if (vpSliceIsFieldValue && javaValue instanceof LinkedHashMap) {
                final LinkedHashMap dataMap = (LinkedHashMap) javaValue;
                if ( isRelationshipWrapper(javaValue, dataModel) )
                    return dispatchValue(javaValue, true, false, null, "", dataModel);

                final Optional<INamedObjectTypeDefinition> namedDef = findNamedDefinition(dataMap, dataModel);
                if (namedDef.isPresent()) {
                    return dispatchValue(dataMap, false, true, namedDef.get(), "", dataModel);
                } else {
                    return dispatchValue(dataMap, false, false, null, "", dataModel);
                }
            } else {
                return dispatchValue(javaValue, false, false, null, "", dataModel);
            }
        } catch (final Exception ex) {
            logger.severe(esriGraphDriverLogCode.RELATIONSHIP_ERROR_INVALID_VALUE.message() + " " + ex.getMessage());
            throw new GraphValueException(esriGraphDriverLogCode.DESERIALIZE_ERROR_GRAPH_VALUE, ex);
        }
    }

    private static IGraphValue dispatchValue(final Object javaValue, final boolean isPathDef, final boolean isNamedDef,
                                             final INamedObjectTypeDefinition namedObjectDef, final String fieldName,
                                             final IGraphDataModel dataModel) throws GraphValueException {
        try {
            if (javaValue instanceof HashMap) {
                if (isNamedDef) {
                    return toNamedObjectValue(javaValue, namedObjectDef, dataModel);
                } else if (isPathDef) {
                    return toPathValue(javaValue, dataModel);
                } else {
                    return toObjectValue(javaValue, namedObjectDef, dataModel);
                }
            } else if (javaValue instanceof ArrayList) {
                return toArrayValue(javaValue, namedObjectDef, fieldName, dataModel);
            } else {
                return toPrimitiveValue(javaValue, namedObjectDef, fieldName);
            }
        } catch (final Exception ex) {
            logger.severe(esriGraphDriverLogCode.RELATIONSHIP_ERROR_INVALID_VALUE.message() + " " + ex.getMessage());
            throw new GraphValueException(esriGraphDriverLogCode.DESERIALIZE_ERROR_GRAPH_VALUE, ex);
        }
    }

    private static GraphPrimitiveValue toLongPrimitive(final long longValue, final GraphProperty fieldDef) throws GraphValueException {
        try {
            if ( null == fieldDef )
                throw new NullPointerException(decryptString(-17568, -14981));

            if (fieldDef.getType() == esriPrimitivePropertyType.esriFieldTypeDate) {
                return GraphPrimitiveValue.createDateTimeValue(Instant.ofEpochMilli(longValue));
            } else {
                return GraphPrimitiveValue.createLongValue(longValue);
            }
        } catch (final Exception ex) {
            final String errMsg = formatErrorMessage(fieldDef, esriGraphDriverLogCode.DESERIALIZE_ERROR_PRIMITIVE_VALUE_LONG_OR_DATE);
            logger.severe(errMsg + " " + ex.getMessage());
            throw new GraphValueException(errMsg, ex);
        }
    }

    private static GraphPrimitiveValue toIntPrimitive(final int intValue, final GraphProperty fieldDef) throws GraphValueException {
        try {
            if ( null == fieldDef )
                throw new NullPointerException(decryptString(-17568, -14981));

            if (fieldDef.getType() == esriPrimitivePropertyType.esriFieldTypeDate) {
                return GraphPrimitiveValue.createDateTimeValue(Instant.ofEpochMilli(intValue));
            } else {
                return GraphPrimitiveValue.createIntegerValue(intValue);
            }
        } catch (final Exception ex) {
            final String errMsg = formatErrorMessage(fieldDef, esriGraphDriverLogCode.DESERIALIZE_ERROR_PRIMITIVE_VALUE_INT_OR_DATE);
            logger.severe(errMsg + " " + ex.getMessage());
            throw new GraphValueException(errMsg, ex);
        }
    }

    private static GraphPrimitiveValue toShortPrimitive(final short shortValue, final GraphProperty fieldDef) throws GraphValueException {
        try {
            if ( null == fieldDef )
                throw new NullPointerException(decryptString(-17541, 11636));

            if (fieldDef.getType() == esriPrimitivePropertyType.esriFieldTypeDate) {
                return GraphPrimitiveValue.createDateTimeValue(Instant.ofEpochMilli(shortValue));
            } else {
                return GraphPrimitiveValue.createShortValue(shortValue);
            }
        } catch (final Exception ex) {
            final String errMsg = formatErrorMessage(fieldDef, esriGraphDriverLogCode.DESERIALIZE_ERROR_PRIMITIVE_VALUE_SHORT_OR_DATE);
            logger.severe(errMsg + " " + ex.getMessage());
            throw new GraphValueException(errMsg, ex);
        }
    }

    private static GraphPrimitiveValue toDoublePrimitive(final double doubleValue, final GraphProperty fieldDef) throws GraphValueException {
        try {
            if ( null == fieldDef )
                throw new NullPointerException(decryptString(-17568, -14981));

            if (fieldDef.getType() == esriPrimitivePropertyType.esriFieldTypeDate) {
                return GraphPrimitiveValue.createDateTimeValue(Instant.ofEpochMilli((long) doubleValue));
            } else {
                return GraphPrimitiveValue.createDoubleValue(doubleValue);
            }
        } catch (final Exception ex) {
            final String errMsg = formatErrorMessage(fieldDef, esriGraphDriverLogCode.DESERIALIZE_ERROR_PRIMITIVE_VALUE_DOUBLE_OR_DATE);
            logger.severe(errMsg + " " + ex.getMessage());
            throw new GraphValueException(errMsg, ex);
        }
    }

    private static IGraphValue toPrimitiveValue(final Object javaValue, final INamedObjectTypeDefinition namedObjectDef, final String fieldName) throws GraphValueException {
        try {
            if (javaValue instanceof Boolean) {
                return GraphPrimitiveValue.createBooleanValue((Boolean) javaValue);
            } else if (javaValue instanceof Long) {
                final Optional<GraphProperty> fieldDef = findField(namedObjectDef, fieldName);
                if (fieldDef.isPresent()) {
                    return toLongPrimitive((Long) javaValue, fieldDef.get());
                } else {
                    return GraphPrimitiveValue.createLongValue((Long) javaValue);
                }
            } else if (javaValue instanceof Integer) {
                final Optional<GraphProperty> fieldDef = findField(namedObjectDef, fieldName);
                if (fieldDef.isPresent()) {
                    return toIntPrimitive((Integer) javaValue, fieldDef.get());
                } else {
                    return GraphPrimitiveValue.createIntegerValue((Integer) javaValue);
                }

            } else if (javaValue instanceof Short) {

                final Optional<GraphProperty> fieldDef = findField(namedObjectDef, fieldName);
                if (fieldDef.isPresent()) {
                    return toShortPrimitive((Short) javaValue, fieldDef.get());
                } else {
                    return GraphPrimitiveValue.createShortValue((Short) javaValue);
                }

            } else if (javaValue instanceof Double) {

                final Optional<GraphProperty> fieldDef = findField(namedObjectDef, fieldName);
                if (fieldDef.isPresent()) {
                    return toDoublePrimitive((Double) javaValue, fieldDef.get());
                } else {
                    return GraphPrimitiveValue.createDoubleValue((Double) javaValue);
                }

            } else if (javaValue instanceof Float) {

                final Optional<GraphProperty> fieldDef = findField(namedObjectDef, fieldName);
                if (fieldDef.isPresent()) {
                    return toDoublePrimitive(((Float) javaValue).doubleValue(), fieldDef.get());
                } else {
                    return GraphPrimitiveValue.createFloatValue((Float) javaValue);
                }

            } else if (javaValue instanceof String) {
                return GraphPrimitiveValue.createStringValue((String) javaValue);
            } else {
                return GraphPrimitiveValue.createNullValue();
            }
        } catch (final Exception ex) {
            logger.severe(esriGraphDriverLogCode.DESERIALIZE_ERROR_PRIMITIVE_VALUE + " " + ex.getMessage());
            throw new GraphValueException(esriGraphDriverLogCode.DESERIALIZE_ERROR_PRIMITIVE_VALUE, ex);
        }
    }

    private static IGraphValue toObjectValue(final Object javaValue, final INamedObjectTypeDefinition namedObjectDef, final IGraphDataModel dataModel) throws GraphValueException {
        try {
            final GraphObjectValue objValue = new GraphObjectValue();
            final HashMap<String, Object> javaValueMap = (HashMap<String, Object>) javaValue;
            if(isDateOnlyMap(javaValue)){
                final Optional<LocalDate> localDate = toLocalDate(javaValue);
                return localDate.map(GraphPrimitiveValue::createDateOnlyValue).orElse(GraphPrimitiveValue.createNullValue());
            } else if (isTimeOnlyMap(javaValue)){
                final Optional<LocalTime> localTime = toLocalTime(javaValue);
                return localTime.map(GraphPrimitiveValue::createTimeOnlyValue).orElse(GraphPrimitiveValue.createNullValue());
            } else if(isTimestampOffsetMap(javaValue)) {
                final Optional<ZonedDateTime> zonedDateTime = toZonedDateTime(javaValue);
                return zonedDateTime.map(GraphPrimitiveValue::createTimestampOffsetValue).orElse(GraphPrimitiveValue.createNullValue());
            } else if(isSingleEntryMap(javaValue)) {
                final Optional<Long> longWrapper = extractLongWrapper(javaValue);
                return longWrapper.map(l -> GraphPrimitiveValue.createDateTimeValue(Instant.ofEpochMilli(l))).orElse(GraphPrimitiveValue.createNullValue());
            } else if (isDurationMap(javaValue)) {
                final Optional<DurationValue> durationValue = toDurationValue(javaValue);
                return durationValue.map(GraphPrimitiveValue::createDurationValue).orElse(GraphPrimitiveValue.createNullValue());
            } else {
                final Optional<Geometry> geom = findGeometry(javaValue);
                if (geom.isPresent()) {
                    return GraphPrimitiveValue.createGeometryValue(geom.get());
                }
            }

            for (final Map.Entry<String, Object> fieldProp : javaValueMap.entrySet()) {
                final String fieldKey = fieldProp.getKey();
                final Object fieldValue = fieldProp.getValue();
                if (!Utils.getArangoDBSystemProperties().contains(fieldKey)) {
                    objValue.putValue(fieldKey, toFieldValue(fieldKey, fieldValue, namedObjectDef, dataModel));
                }
            }
            return objValue;
        } catch (final Exception ex) {
            logger.severe(esriGraphDriverLogCode.DESERIALIZE_ERROR_OBJECT_VALUE + " " + ex.getMessage());
            throw new GraphValueException(esriGraphDriverLogCode.DESERIALIZE_ERROR_OBJECT_VALUE, ex);
        }
    }

    private static IGraphValue toFieldValue(final String fieldName, final Object fieldValueJavaObj, final INamedObjectTypeDefinition namedObjectDef, final IGraphDataModel dataModel) throws GraphValueException {

        if ( null == fieldValueJavaObj )
            return null;

        if (fieldValueJavaObj instanceof HashMap) {
            if ( isRelationshipWrapper(fieldValueJavaObj, dataModel) )
                return dispatchValue(fieldValueJavaObj, true, false, null, fieldName, dataModel);

            final Optional<INamedObjectTypeDefinition> namedDef = findNamedDefinition((HashMap<?, ?>) fieldValueJavaObj, dataModel);
            if (namedDef.isPresent()) {
                return dispatchValue(fieldValueJavaObj, false, true, namedDef.get(), fieldName, dataModel);
            } else {
                return dispatchValue(fieldValueJavaObj, false, false, null, fieldName, dataModel);
            }
        } else {
            return dispatchValue(fieldValueJavaObj, false, false, namedObjectDef, fieldName, dataModel);
        }
    }

    private static IGraphValue toNamedObjectValue(final Object javaValue, final INamedObjectTypeDefinition namedObjectDef, final IGraphDataModel dataModel) throws GraphValueException {
        try {
            final HashMap<String, Object> javaValueMap = (HashMap<String, Object>) javaValue;
            final IGraphValue nativeIdValue = toNativeIdValue(javaValueMap, dataModel);
            final IGraphValue objectValue = toObjectValue(javaValue, namedObjectDef, dataModel);
            if (namedObjectDef instanceof IEntityTypeDefinition) {
                return createEntityValue((IEntityTypeDefinition) namedObjectDef, (GraphObjectValue) objectValue, nativeIdValue);
            } else if (namedObjectDef instanceof IRelationshipTypeDefinition) {
                final IGraphValue keyValue = toKeyValue(javaValueMap);
                final IGraphValue idValue = toIdValue(javaValueMap);

                return createRelationshipValue((IRelationshipTypeDefinition) namedObjectDef, (GraphObjectValue) objectValue, nativeIdValue, keyValue, idValue);
            } else {
                throw new GraphValueException(esriGraphDriverLogCode.DESERIALIZE_ERROR_NAMED_OBJECT_VALUE);
            }
        } catch (final Exception ex) {
            logger.severe(esriGraphDriverLogCode.DESERIALIZE_ERROR_NAMED_OBJECT_VALUE.message() + " " + ex.getMessage());
            throw new GraphValueException(esriGraphDriverLogCode.DESERIALIZE_ERROR_NAMED_OBJECT_VALUE, ex);
        }
    }

    private static IGraphValue createEntityValue(final IEntityTypeDefinition entityTypeDefinition, final GraphObjectValue objValue, final IGraphValue nativeIdValue) throws GraphValueException {
        try {
            return new GraphEntityValue(entityTypeDefinition.getName(), objValue, nativeIdValue);
        } catch (final Exception ex) {
            throw new GraphValueException(esriGraphDriverLogCode.ENTITY_ERROR_INVALID_VALUE);
        }
    }

    private static IGraphValue createRelationshipValue(final IRelationshipTypeDefinition relationshipTypeDefinition, final GraphObjectValue objValue, final IGraphValue nativeIdValue, final IGraphValue keyValue, final IGraphValue idValue) throws GraphValueException {
        try {
            return new GraphRelationshipValue(relationshipTypeDefinition.getName(), objValue, nativeIdValue, keyValue, idValue);
        } catch (final GraphValueException ex) {
            throw new GraphValueException(esriGraphDriverLogCode.RELATIONSHIP_ERROR_INVALID_VALUE);
        }
    }

    private static IGraphValue toPathValue(final Object javaValue, final IGraphDataModel dataModel) throws GraphValueException {
        try {
            final GraphPathValue pathValue = new GraphPathValue();
            final HashMap<String, Object> edgesAndVerticesJavaValue = (HashMap<String, Object>) javaValue;
            final ArrayList<HashMap<String, Object>> relationships = (ArrayList<HashMap<String, Object>>) edgesAndVerticesJavaValue.get(decryptString(-17570, -15046));
            for (final HashMap<String, Object> relProp : relationships) {
                final Optional<IRelationshipTypeDefinition> typeDef = findRelationshipDefinition(relProp, dataModel);
                pathValue.addRelationship(
                    (GraphRelationshipValue) dispatchValue(relProp, false, true, typeDef.orElse(null), "", dataModel)
                );
            }
            final ArrayList<HashMap<String, Object>> entities = (ArrayList<HashMap<String, Object>>) edgesAndVerticesJavaValue.get(decryptString(-17537, -18243));
            for (final HashMap<String, Object> entProp : entities) {
                final Optional<IEntityTypeDefinition> typeDef = findEntityDefinition(entProp, dataModel);
                pathValue.addEntity(
                    (GraphEntityValue) dispatchValue(entProp, false, true, typeDef.orElse(null), "", dataModel)
                );
            }
            return pathValue;
        } catch (final Exception ex) {
            logger.severe(esriGraphDriverLogCode.DESERIALIZE_ERROR_PATH_VALUE.message() + " " + ex.getMessage());
            throw new GraphValueException(esriGraphDriverLogCode.DESERIALIZE_ERROR_PATH_VALUE, ex);
        }
    }

    private static IGraphValue toArrayValue(final Object javaValue, final INamedObjectTypeDefinition namedObjectDef, final String fieldName, final IGraphDataModel dataModel) throws GraphValueException {
        try {
            final GraphArrayValue arrayValue = new GraphArrayValue();
            final ArrayList<Object> javaValues = (ArrayList<Object>) javaValue;
            boolean isHomogeneousArray = true;
            Optional<esriPrimitivePropertyType> arrayElementType = Optional.empty();

            for (final Object javaVal : javaValues) {
                IGraphValue graphValue = null;
                if (null != javaVal) {
                    if (javaVal instanceof HashMap) {
                        if (isRelationshipWrapper(javaVal, dataModel))
                            graphValue = dispatchValue(javaVal, true, false, null, fieldName, dataModel);
                        else {
                            final Optional<INamedObjectTypeDefinition> namedDef = findNamedDefinition((HashMap<?, ?>) javaVal, dataModel);
                            if (namedDef.isPresent()) {
                                graphValue = dispatchValue(javaVal, false, true, namedDef.get(), fieldName, dataModel);
                            } else {
                                graphValue = dispatchValue(javaVal, false, false, null, fieldName, dataModel);
                            }
                        }
                    } else {
                        graphValue = dispatchValue(javaVal, false, false, namedObjectDef, fieldName, dataModel);
                    }
                }

                // The element type is taken from the first primitive; any null, non-primitive or differing element makes the array mixed.
                if (null != graphValue && graphValue.getType() == esriGraphValueType.esriGraphValueTypePrimitive) {
                    final IGraphPrimitiveValue primitiveValue = (IGraphPrimitiveValue) graphValue;
                    if (arrayElementType.isEmpty()) {
                        arrayElementType = Optional.of(primitiveValue.getPrimitiveType());
                    } else if (isHomogeneousArray && arrayElementType.get() != primitiveValue.getPrimitiveType()) {
                        isHomogeneousArray = false;
                    }
                } else {
                    isHomogeneousArray = false;
                }
                arrayValue.addValue(graphValue);
            }
            if ( isHomogeneousArray )
                arrayValue.setArrayElementType(arrayElementType);

            return arrayValue;
        } catch (final Exception ex) {
            logger.severe(esriGraphDriverLogCode.DESERIALIZE_ERROR_ARRAY_VALUE.message() + " " + ex.getMessage());
            throw new GraphValueException(esriGraphDriverLogCode.DESERIALIZE_ERROR_ARRAY_VALUE, ex);
        }
    }

    static Object toJavaValue(final VPackSlice vpSlice) throws GraphValueException {
        switch (vpSlice.getType()) {
            case BOOL:
                return vpSlice.getAsBoolean();
            case ARRAY: {
                final int arrayElements = vpSlice.getLength();
                final ArrayList<Object> javaArray = new ArrayList<>(arrayElements);
                final Iterator<VPackSlice> arrayElementsIterator = vpSlice.arrayIterator();
                while (arrayElementsIterator.hasNext()) {
                    javaArray.add(toJavaValue(arrayElementsIterator.next()));
                }
                return javaArray;
            }
            case OBJECT: {
                final LinkedHashMap<String, Object> javaMap = new LinkedHashMap<>(vpSlice.getLength());
                final Iterator<Map.Entry<String, VPackSlice>> vpFields = vpSlice.objectIterator();
                while (vpFields.hasNext()) {
                    final Map.Entry<String, VPackSlice> vpField = vpFields.next();
                    javaMap.put(vpField.getKey(), toJavaValue(vpField.getValue()));
                }
                return javaMap;
            }
            case DOUBLE:
                return vpSlice.getAsDouble();
            case UTC_DATE:
                return vpSlice.getAsDate();
            case MIN_KEY:
            case MAX_KEY:
                return vpSlice.getAsNumber();
            case INT:
            case SMALLINT:
            case UINT:
                return vpSlice.getAsLong();
            case STRING:
                return vpSlice.getAsString();
            case BINARY:
                return vpSlice.getAsBinary();
            case EXTERNAL:
            case CUSTOM:
            case BCD:
            case VPACK:
                return vpSlice.toString();
            case ILLEGAL:
                throw new GraphValueException(esriGraphDriverLogCode.ARANGODB_ILLEGAL_VALUE);
            default:
                return null;
        }
    }

    private static Optional<INamedObjectTypeDefinition> findNamedDefinition(final HashMap<?, ?> propMap, final IGraphDataModel dataModel) {
        try {
            if (null == dataModel)
                return Optional.empty();
        } catch (NullPointerException na) {
            throw wrapException(na);
        }

        if (propMap.containsKey(decryptString(-17562, 6852))) {
            final Object idPropertyValue = propMap.get(decryptString(-17555, 19806));
            if (idPropertyValue instanceof String) {
                final String typeName = (String) propMap.get(decryptString(-17566, 4915));
                // could be an edge.
                if (!Utils.isNullOrEmpty(typeName)) {
                    final IRelationshipTypeDefinition relationshipTypeDefinition = dataModel.getRelationshipTypeDefinitions().get(typeName);
                    try {
                        if (null != relationshipTypeDefinition) {
                            return Optional.of(relationshipTypeDefinition);
                        }
                    } catch (NullPointerException na) {
                        throw wrapException(na);
                    }
                    return Optional.empty();
                }
                final String idPropertyValueStr = extractCollectionName((String) idPropertyValue);
                final IEntityTypeDefinition entityTypeDefinition = dataModel.getEntityTypeDefinitions().get(idPropertyValueStr);
                try {
                    if (null != entityTypeDefinition) {
                        return Optional.of(entityTypeDefinition);
                    }
                } catch (NullPointerException na) {
                    throw wrapException(na);
                }
                final IEntityTypeDefinition metaEntityTypeDefinition = dataModel.getMetaEntityTypeDefinitions().get(idPropertyValueStr);
                try {
                    if (null != metaEntityTypeDefinition) {
                        return Optional.of(metaEntityTypeDefinition);
                    }
                } catch (NullPointerException na) {
                    throw wrapException(na);
                }
            }
        }
        return Optional.empty();
    }

    private static Optional<IEntityTypeDefinition> findEntityDefinition(final HashMap<?, ?> propMap, final IGraphDataModel dataModel) {
        try {
            if (null == dataModel)
                return Optional.empty();
        } catch (NullPointerException na) {
            throw wrapException(na);
        }

        if (propMap.containsKey(decryptString(-17555, 19806))) {
            final Object idPropertyValue = propMap.get(decryptString(-17555, 19806));
            if (idPropertyValue instanceof String) {
                final String idPropertyValueStr = extractCollectionName((String) idPropertyValue);
                final IEntityTypeDefinition entityTypeDefinition = dataModel.getEntityTypeDefinitions().get(idPropertyValueStr);
                if (null != entityTypeDefinition) {
                    final String objectIdFieldName = dataModel.getObjectIdFieldName();
                    final String globalIdFieldName = dataModel.getGlobalIdFieldName();

                    try {
                        if (propMap.containsKey(objectIdFieldName) && propMap.containsKey(globalIdFieldName)) {
                            return Optional.of(entityTypeDefinition);
                        }
                    } catch (NullPointerException na) {
                        throw wrapException(na);
                    }
                }
            }
        }
        return Optional.empty();
    }

    private static Optional<IRelationshipTypeDefinition> findRelationshipDefinition(final HashMap<?, ?> propMap, final IGraphDataModel dataModel) {
        try {
            if (null == dataModel)
                return Optional.empty();
        } catch (NullPointerException na) {
            throw wrapException(na);
        }

        try {
            if (propMap.containsKey(decryptString(-17555, 19806)) && propMap.containsKey(decryptString(-17540, 17443)) && propMap.containsKey(decryptString(-17544, 23541))) {
                final Object idPropertyValue = propMap.get(decryptString(-17555, 19806));
                if (idPropertyValue instanceof String) {


                    final String typeName = (String) propMap.get(decryptString(-17553, 5611));
                    final IRelationshipTypeDefinition relationshipTypeDefinition = dataModel.getRelationshipTypeDefinitions().get(typeName);
                    if (null != relationshipTypeDefinition) {
                        final String objectIdFieldName = dataModel.getObjectIdFieldName();
                        final String globalIdFieldName = dataModel.getGlobalIdFieldName();

                        try {
                            if (propMap.containsKey(objectIdFieldName) && propMap.containsKey(globalIdFieldName)) {
                                return Optional.of(relationshipTypeDefinition);
                            }
                        } catch (NullPointerException na) {
                            throw wrapException(na);
                        }
                    }
                }
            }
        } catch (NullPointerException na) {
            throw wrapException(na);
        }
        return Optional.empty();
    }

    private static boolean isRelationshipWrapper(final Object javaValue, final IGraphDataModel dataModel) {
        try {
            if (javaValue instanceof HashMap) {
                final HashMap<?, ?> objectMap = (HashMap<?, ?>) javaValue;
                try {
                    if ( objectMap.size() != 2 )
                        return false;
                    if (!(objectMap.containsKey(decryptString(-17571, -19583)) && objectMap.containsKey(decryptString(-17548, -17429))))
                        return false;
                } catch (Exception na) {
                    throw wrapException(na);
                }

                final ArrayList<?> vertexList = (ArrayList<?>) objectMap.get(decryptString(-17548, -17429));
                final ArrayList<?> edgeList = (ArrayList<?>) objectMap.get(decryptString(-17571, -19583));
                if ( vertexList.size() != ( edgeList.size() + 1 ) )
                    return false;

                final HashMap<?, ?> startVertex = (HashMap<?, ?>) vertexList.get(0);
                final HashMap<?, ?> relBody = edgeList.isEmpty() ? null : (HashMap<?, ?>) edgeList.get(0);

                if ( !startVertex.containsKey(decryptString(-17555, 19806)) )
                    return false;
                final String id = (String) startVertex.get(decryptString(-17555, 19806));
                final int partitionIx = id.indexOf("");
                if ( partitionIx == -1 )
                    return false;

                final String entityTypeName = id.substring(0, partitionIx);
                final boolean isEntityStartVertex = dataModel.getEntityTypeDefinitions().containsKey(entityTypeName);
                try {
                    if ( !isEntityStartVertex || null == relBody )
                        return isEntityStartVertex;
                } catch (Exception na) {
                    throw wrapException(na);
                }

                final String relTypeName = (String) relBody.get(decryptString(-17553, 5611));
                if ( Utils.isNullOrEmpty(relTypeName) )
                    return false;

                return dataModel.getRelationshipTypeDefinitions().containsKey(relTypeName);
            } else {
                return false;
            }
        } catch (Exception ex) {
            return false;
        }
    }

    private static String extractCollectionName(final String id) {
        try {
            if (Utils.isNullOrEmpty(id)) {
                return "";
            }
        } catch (NullPointerException na) {
            throw wrapException(na);
        }

        final int ix = id.indexOf("");
        try {
            return ix != -1 ? id.substring(0, ix) : "";
        } catch (NullPointerException na) {
            throw wrapException(na);
        }
    }

    private static String extractKeyPart(final String id) {
        try {
            if (Utils.isNullOrEmpty(id)) {
                return "";
            }
        } catch (NullPointerException na) {
            throw wrapException(na);
        }

        final int ix = id.indexOf("");
        try {
            return ix != -1 ? id.substring(ix + 1) : "";
        } catch (NullPointerException na) {
            throw wrapException(na);
        }
    }

    private static IGraphValue toNativeIdValue(final HashMap<?, ?> propMap, final IGraphDataModel dataModel) throws GraphValueException {
        final IDMappingInfo idMappingInfo = dataModel.getIDMappingInfo();
        try {
            Object idValue = idMappingInfo.hasNativeID() ? propMap.get(decryptString(-17555, 19806)) : propMap.get(idMappingInfo.getIdentifier());

            return toPrimitiveValue(idValue, null, "");
        } catch (GraphValueException ex) {
            throw wrapException(ex);
        }
    }

    private static IGraphValue toKeyValue(final HashMap<?, ?> propMap) throws GraphValueException {
        final String id = (String) propMap.get(decryptString(-17569, -25250));
        final String key = extractKeyPart(id);
        final String esriUUID = ArangoDBUtils.convertArangoKeyToEsriUUID(key);
        try {
            if (null != esriUUID)
                return GraphPrimitiveValue.createStringValue(esriUUID);
            else
                return GraphPrimitiveValue.createStringValue(key);
        } catch(GraphValueException ex) {
            throw wrapException(ex);
        }
    }

    private static IGraphValue toIdValue(final HashMap<?, ?> propMap) throws GraphValueException {
        final String id = (String) propMap.get(decryptString(-17552, 3570));
        final String key = extractKeyPart(id);
        final String esriUUID = ArangoDBUtils.convertArangoKeyToEsriUUID(key);
        try {
            if (null != esriUUID)
                return GraphPrimitiveValue.createStringValue(esriUUID);
            else
                return GraphPrimitiveValue.createStringValue(key);
        } catch(GraphValueException ex) {
            throw wrapException(ex);
        }
    }

    private static Optional<Geometry> findGeometry(final Object javaValue) {
        try {
            final HashMap<?, ?> objectMap = (HashMap<?, ?>) javaValue;
            if (objectMap.containsKey(decryptString(-17556, 20579))) {
                final String geometryType = (String)objectMap.get(decryptString(-17543, -26381));
                try {
                    if (!Utils.isNullOrEmpty(geometryType) && null!=OGCGeometryType.get(geometryType)) {
                        return toGeometry((Map) objectMap);
                    }
                } catch (Exception na) {
                    throw wrapException(na);
                }
            }
        } catch (Exception ex) {
            // do nothing
        }
        return Optional.empty();
    }

    private static Optional<Geometry> toGeometry(final Map<String, Object> geometryMap) {
        try {
            if (geometryMap.containsKey(decryptString(-17543, -26381))) {
                final OGCGeometryType geometryType = OGCGeometryType.get(geometryMap.get(decryptString(-17543, -26381)).toString());
                Geometry geometry = null;
                switch (geometryType) {
                    case POINT:
                        geometry = toPointGeometry(geometryMap);
                        break;
                    case MULTIPOINT:
                        geometry = toMultiPointGeometry(geometryMap);
                        break;
                    case LINESTRING:
                        geometry = toPolylineGeometry(geometryMap);
                        break;
                    case MULTILINESTRING:
                        geometry = toMultiPolylineGeometry(geometryMap);
                        break;
                    case POLYGON:
                        geometry = toPolygonGeometry(geometryMap);
                        break;
                    case MULTIPOLYGON:
                        geometry = toMultiPolygonGeometry(geometryMap);
                        break;
                    default:
                        throw new NotImplementedException();
                }
                return Optional.of(geometry);
            }
        } catch (Exception ex) {
            logger.severe(KGSExceptionUtils.loggableMessage(ex));
        }
        return Optional.empty();
    }

    private static Geometry toPointGeometry(final Map<String, Object> geometryMap) {
        final List<Object> coords = (List<Object>)geometryMap.get(decryptString(-17542, 12965));
        final Iterator<Object> ix = coords.iterator();
        return new Point((((Number)ix.next()).doubleValue()), ((Number) ix.next()).doubleValue());
    }

    private static Geometry toMultiPointGeometry(final Map<String, Object> geometryMap) {
        final List<Object> multiPointCoords = (List<Object>) geometryMap.get(decryptString(-17542, 12965));
        final MultiPoint multiPoint = new MultiPoint();
        for(final Object coordObj : multiPointCoords) {
            final List<Object> coords = (List<Object>)coordObj;
            final Iterator<Object> ix = coords.iterator();
            multiPoint.add(((Number)ix.next()).doubleValue(), ((Number)ix.next()).doubleValue());
        }
        return multiPoint;
    }

    private static Point2D[] toPoint2DArray(final List<Object> coords) {
        final Point2D points[] = new Point2D[coords.size()];
        int pointIx = 0;
        for(final Object coordObj : coords) {
            final List<Object> coord = (List<Object>)coordObj;
            final Iterator<Object> ix = coord.iterator();
            points[pointIx++] = new Point2D(((Number)ix.next()).doubleValue(), ((Number)ix.next()).doubleValue());
        }
        return points;
    }

    private static Pair<Point2D[], Boolean> toRingAndOrientation(final List<Object> coords) {
        final Point2D[] ring = new Point2D[coords.size()];
        double d = 0.0d;
        int pointIx = 0;
        while(pointIx < coords.size()) {
            final List<Object> coord = (List<Object>) coords.get(pointIx);
            final Iterator<Object> itX = coord.iterator();
            final double x = ((Number)itX.next()).doubleValue();
            final double y = ((Number)itX.next()).doubleValue();
            ring[pointIx] = new Point2D(x,y);
            if (pointIx > 0) {
                d += ( (x-ring[pointIx-1].x) * (y+ring[pointIx-1].y) );
            }
            pointIx++;
        }
        final Boolean crwOrientation;
        try {
            crwOrientation = d >= 0.0 ? Boolean.TRUE : Boolean.FALSE;
        } catch (NullPointerException na) {
            throw wrapException(na);
        }
        return new Pair<Point2D[], Boolean>(ring, crwOrientation);
    }

    private static Geometry toPolylineGeometry(final Map<String, Object> geometryMap) {
        final List<Object> coords = (List<Object>) geometryMap.get(decryptString(-17550, -25722));
        final Polyline polyline = new Polyline();
        addPath(polyline, toPoint2DArray(coords), coords.size(), true);
        return polyline;
    }

    private static Geometry toMultiPolylineGeometry(final Map<String, Object> geometryMap) {
        final MultiPath multiPolyline = new Polyline();
        final List<Object> multiLineCoords = (List<Object>) geometryMap.get(decryptString(-17542, 12965));
        for(final Object lineObj : multiLineCoords) {
            final List<Object> lineCoords = (List<Object>)lineObj;
            addPath(multiPolyline, toPoint2DArray(lineCoords), lineCoords.size(), true);
        }
        return multiPolyline;
    }

    private static Geometry toPolygonGeometry(final Map<String, Object> geometryMap) {
        final Polygon polygon = new Polygon();
        final List<Object> coords = (List<Object>)geometryMap.get(decryptString(-17542, 12965));
        addRings(coords, polygon);
        return polygon;
    }

    private static Geometry toMultiPolygonGeometry(final Map<String,Object> geometryMap) {
        final Polygon multipolygon = new Polygon();
        final List<Object> multiPolygonCoords = (List<Object>) geometryMap.get(decryptString(-17542, 12965));
        for(final Object polygonObj : multiPolygonCoords) {
            final List<Object> ringCoords = (List<Object>)polygonObj;
            addRings(ringCoords, multipolygon);
        }
        return multipolygon;
    }

    private static void addRings(final List<Object> polygonCoords, final Polygon polygon) {
        int crwIx = 0;
        while( crwIx < polygonCoords.size() ) {
            final List<Object> crwCoords = (List<Object>) polygonCoords.get(crwIx);
            final Pair<Point2D[], Boolean> ringAndOrientation = toRingAndOrientation(crwCoords);
            final boolean clockwiseRing;
            try {
                clockwiseRing = (crwIx == 0 ? ringAndOrientation.y == Boolean.TRUE : ringAndOrientation.y == Boolean.FALSE);
            } catch (NullPointerException na) {
                throw wrapException(na);
            }
            addPath(polygon, ringAndOrientation.x, crwCoords.size(), clockwiseRing);
            crwIx++;
        }
    }

    // Adds the first count points as a new path, in their order or, when not forward, reversed.
    private static void addPath(final MultiPath multiPath, final Point2D[] points, final int count, final boolean forward) {
        for (int i = 0; i < count; i++) {
            final Point2D point = points[forward ? i : count - 1 - i];
            if (i == 0) {
                multiPath.startPath(point.x, point.y);
            } else {
                multiPath.lineTo(point.x, point.y);
            }
        }
    }

    private static Optional<GraphProperty> findField(final INamedObjectTypeDefinition named, final String propName) {
        if (null != named && !Utils.isNullOrEmpty(propName)) {
            try {
                final GraphProperty field = named.getSchema().getFields().stream().filter(f -> f.getName().equals(propName)).findFirst().orElse(null);
                if (null != field) {
                    return Optional.of(field);
                }
            } catch (NullPointerException na) {
                throw wrapException(na);
            }
        }
        return Optional.empty();
    }

    private static String formatErrorMessage(final GraphProperty fieldDef, final esriGraphDriverLogCode logCode) {
        try {
            if ( null == logCode || null == fieldDef || Utils.isNullOrEmpty(fieldDef.getName()) )
                return "";
        } catch (NullPointerException na) {
            throw wrapException(na);
        }

        try {
            return String.format(logCode.message(), fieldDef.getName());
        } catch (NullPointerException na) {
            throw wrapException(na);
        }
    }

    static Map<String, Object> decodeBindVariables(final Map<String, IGraphValue> bindVariables, final SpatialReference spatialReference) throws GraphQueryException {
        try {
            final Map<String, Object> decodedBindVariables = new HashMap<>();
            final GraphValueDecoder decoder = new GraphValueDecoder(spatialReference);

            if (null != bindVariables) {
                for (Map.Entry<String, IGraphValue> entry : bindVariables.entrySet()) {
                    decodedBindVariables.put(entry.getKey(), decoder.decodeGraphValue(entry.getValue()));
                }
            }
            return decodedBindVariables;
        } catch (final Exception ex) {
            logger.severe(esriGraphDriverLogCode.GRAPH_QUERY_INVALID_BIND_VARIABLES.message() + " " + ex.getMessage());
            throw new GraphQueryException(esriGraphDriverLogCode.GRAPH_QUERY_INVALID_BIND_VARIABLES, ex);
        }
    }

    private static boolean isSingleEntryMap(final Object javaValue) {
        final HashMap<?, ?> objectMap = (HashMap<?, ?>) javaValue;
        try {
            if ( !objectMap.containsKey(decryptString(-17546, 9376)) )
                return false;

            if ( objectMap.size() != 1 )
                return false;
        } catch (NullPointerException na) {
            throw wrapException(na);
        }

        try {
            return true;
        } catch (NullPointerException na) {
            throw wrapException(na);
        }
    }

    private static Optional<Long> extractLongWrapper(final Object javaValue) {
        try {
            final HashMap<?, ?> objectMap = (HashMap<?, ?>) javaValue;
            if (objectMap.containsKey(decryptString(-17558, 23652)) && objectMap.size() == 1) {
                final Object dateTimeOffset = objectMap.get(decryptString(-17558, 23652));
                if (dateTimeOffset instanceof Number) {
                    return Optional.of(((Number) dateTimeOffset).longValue());
                }
            }
        } catch (Exception ex) {
            // do nothing
        }
        return Optional.empty();
    }

    /**
     * Whether the given map holds exactly the two entries of a timestamp with a zone offset.
     */
    private static boolean isTimestampOffsetMap(final Object javaValue) {
        HashMap<?, ?> objectMap = (HashMap<?, ?>) javaValue;
        try {
            if (!objectMap.containsKey(decryptString(-17547, -17352))) {
                return false;
            }

            if (!objectMap.containsKey(decryptString(-17545, -27765))) {
                return false;
            }
        } catch (NullPointerException npe) {
            throw wrapException(npe);
        }

        try {
            if (objectMap.size() != 2) {
                return false;
            }
        } catch (NullPointerException npe) {
            throw wrapException(npe);
        }
        return true;
    }

    private static Optional<ZonedDateTime> toZonedDateTime(final Object javaValue) {
        try {
            HashMap<?, ?> objectMap = (HashMap<?, ?>) javaValue;
            if (objectMap.containsKey(decryptString(-17538, 22612))
                && objectMap.containsKey(decryptString(-17565, 31290))
                && objectMap.size() == 2) {
                final Object millis = objectMap.get(decryptString(-17547, -17352));
                if (!(millis instanceof Number)){
                    return Optional.empty();
                }
                final Object offsetInSec = objectMap.get(decryptString(-17545, -27765));
                if (!(offsetInSec instanceof Number)){
                    return Optional.empty();
                }
                return Optional.of(ZonedDateTime.ofInstant(Instant.ofEpochMilli(((Number) millis).longValue()), ZoneOffset.ofTotalSeconds(((Number) offsetInSec).intValue())));
            }
        } catch (Exception ex) {
            // do nothing
        }
        return Optional.empty();
    }

    /**
     * Whether the given map holds the single entry of a time of day in milliseconds.
     */
    private static boolean isTimeOnlyMap(final Object javaValue) {
        HashMap<?, ?> objectMap = (HashMap<?, ?>) javaValue;
        try {
            if (!objectMap.containsKey(decryptString(-17567, -7430))) {
                return false;
            }
        } catch (NullPointerException npe) {
            throw wrapException(npe);
        }

        try {
            if (objectMap.size() != 1) {
                return false;
            }
        } catch (NullPointerException npe) {
            throw wrapException(npe);
        }
        return true;
    }

    private static Optional<LocalTime> toLocalTime(final Object javaValue) {
        try {
            final HashMap<?, ?> objectMap = (HashMap<?, ?>) javaValue;
            if (objectMap.containsKey(decryptString(-17554, -23533)) && objectMap.size() == 1) {
                final Object millis = objectMap.get(decryptString(-17567, -7430));
                if (!(millis instanceof Number)){
                    return Optional.empty();
                }
                return Optional.of(LocalTime.ofNanoOfDay(DateTimeUtils.convertMillisToLongNanos(((Number) millis).intValue())));

            }
        } catch (Exception ex) {
            // do nothing
        }
        return Optional.empty();
    }

    /**
     * Whether the given map holds the single entry of a date as epoch days.
     */
    private static boolean isDateOnlyMap(final Object javaValue) {
        HashMap<?, ?> objectMap = (HashMap<?, ?>) javaValue;
        try {
            if (!objectMap.containsKey(decryptString(-17551, -25934))) {
                return false;
            }
        } catch (NullPointerException npe) {
            throw wrapException(npe);
        }

        try {
            if (objectMap.size() != 1) {
                return false;
            }
        } catch (NullPointerException npe) {
            throw wrapException(npe);
        }
        return true;
    }

    private static Optional<LocalDate> toLocalDate(final Object javaValue) {
        try {
            final HashMap<?, ?> objectMap = (HashMap<?, ?>) javaValue;
            if (objectMap.containsKey(decryptString(-17563, -12246)) && objectMap.size() == 1) {
                final Object epochDays = objectMap.get(decryptString(-17551, -25934));
                if (!(epochDays instanceof Number)){
                    return Optional.empty();
                }
                return Optional.of(LocalDate.ofEpochDay(((Number) epochDays).longValue()));
            }
        } catch (Exception ex) {
            // do nothing
        }
        return Optional.empty();
    }

    private static boolean isDurationMap(final Object javaValue) {
        HashMap<?, ?> objectMap = (HashMap<?, ?>) javaValue;
        try {
            if (!objectMap.containsKey(decryptString(-17557, -24774))) {
                return false;
            }
            if (!objectMap.containsKey(decryptString(-17561, 12060))) {
                return false;
            }
        } catch (NullPointerException npe) {
            throw wrapException(npe);
        }

        try {
            if (!objectMap.containsKey(decryptString(-17559, 14678))) {
                return false;
            }
            if (!objectMap.containsKey(decryptString(-17564, -14196))) {
                return false;
            }
        } catch (NullPointerException npe) {
            throw wrapException(npe);
        }

        try {
            if (objectMap.size() != 4) {
                return false;
            }
        } catch (NullPointerException npe) {
            throw wrapException(npe);
        }
        return true;
    }

    private static Optional<DurationValue> toDurationValue(final Object javaValue) {
        try {
            final HashMap<?, ?> objectMap = (HashMap<?, ?>) javaValue;
            if (objectMap.containsKey(decryptString(-17572, -10771))
                && objectMap.containsKey(decryptString(-17575, 7760))
                && objectMap.containsKey(decryptString(-17549, 1023))
                && objectMap.containsKey(decryptString(-17539, 232))
                && objectMap.size() == 4) {

                final Object days = objectMap.get(decryptString(-17572, -10771));
                if (!(days instanceof Number)){
                    return Optional.empty();
                }
                final Object hours = objectMap.get(decryptString(-17575, 7760));
                if (!(hours instanceof Number)){
                    return Optional.empty();
                }
                final Object min = objectMap.get(decryptString(-17549, 1023));
                if (!(min instanceof Number)){
                    return Optional.empty();
                }
                final Object sec = objectMap.get(decryptString(-17539, 232));
                if (!(sec instanceof Number)){
                    return Optional.empty();
                }
                return Optional.of(DurationValue.of(((Number) days).longValue(),
                                                    ((Number) hours).longValue(),
                                                    ((Number) min).longValue(),
                                                    ((Number) sec).longValue()));
            }
        } catch (Exception ex) {
            // do nothing
        }
        return Optional.empty();
    }

    private static <T extends Exception> T wrapException(final T ex) {
        return ex;
    }

    // Decrypts and caches the string table entry selected by the given key.
    private static String decryptString(final int key, final int seed) {
        final int index = (key ^ 0xffffbb7d) & 0xffff;
        if ( decodedStrings[index] == null ) {
            final char[] cryptic = encodedStrings[index].toCharArray();
            final int tableValue;
            switch (cryptic[0] & 0xff) {
                case 0: tableValue = 74; break;
                case 1: tableValue = 220; break;
                case 2: tableValue = 93; break;
                case 3: tableValue = 188; break;
                case 4: tableValue = 138; break;
                case 5: tableValue = 0; break;
                case 6: tableValue = 241; break;
                case 7: tableValue = 134; break;
                case 8: tableValue = 3; break;
                case 9: tableValue = 216; break;
                case 10: tableValue = 191; break;
                case 11: tableValue = 66; break;
                case 12: tableValue = 77; break;
                case 13: tableValue = 128; break;
                case 14: tableValue = 27; break;
                case 15: tableValue = 34; break;
                case 16: tableValue = 12; break;
                case 17: tableValue = 248; break;
                case 18: tableValue = 21; break;
                case 19: tableValue = 114; break;
                case 20: tableValue = 38; break;
                case 21: tableValue = 180; break;
                case 22: tableValue = 169; break;
                case 23: tableValue = 219; break;
                case 24: tableValue = 28; break;
                case 25: tableValue = 247; break;
                case 26: tableValue = 151; break;
                case 27: tableValue = 22; break;
                case 28: tableValue = 154; break;
                case 29: tableValue = 96; break;
                case 30: tableValue = 88; break;
                case 31: tableValue = 112; break;
                case 32: tableValue = 19; break;
                case 33: tableValue = 9; break;
                case 34: tableValue = 168; break;
                case 35: tableValue = 178; break;
                case 36: tableValue = 25; break;
                case 37: tableValue = 246; break;
                case 38: tableValue = 233; break;
                case 39: tableValue = 238; break;
                case 40: tableValue = 189; break;
                case 41: tableValue = 198; break;
                case 42: tableValue = 165; break;
                case 43: tableValue = 139; break;
                case 44: tableValue = 225; break;
                case 45: tableValue = 68; break;
                case 46: tableValue = 203; break;
                case 47: tableValue = 157; break;
                case 48: tableValue = 52; break;
                case 49: tableValue = 164; break;
                case 50: tableValue = 46; break;
                case 51: tableValue = 51; break;
                case 52: tableValue = 1; break;
                case 53: tableValue = 174; break;
                case 54: tableValue = 91; break;
                case 55: tableValue = 26; break;
                case 56: tableValue = 249; break;
                case 57: tableValue = 47; break;
                case 58: tableValue = 14; break;
                case 59: tableValue = 85; break;
                case 60: tableValue = 40; break;
                case 61: tableValue = 149; break;
                case 62: tableValue = 37; break;
                case 63: tableValue = 217; break;
                case 64: tableValue = 176; break;
                case 65: tableValue = 186; break;
                case 66: tableValue = 229; break;
                case 67: tableValue = 11; break;
                case 68: tableValue = 67; break;
                case 69: tableValue = 18; break;
                case 70: tableValue = 60; break;
                case 71: tableValue = 42; break;
                case 72: tableValue = 171; break;
                case 73: tableValue = 33; break;
                case 74: tableValue = 193; break;
                case 75: tableValue = 59; break;
                case 76: tableValue = 105; break;
                case 77: tableValue = 79; break;
                case 78: tableValue = 98; break;
                case 79: tableValue = 202; break;
                case 80: tableValue = 97; break;
                case 81: tableValue = 36; break;
                case 82: tableValue = 181; break;
                case 83: tableValue = 80; break;
                case 84: tableValue = 162; break;
                case 85: tableValue = 32; break;
                case 86: tableValue = 99; break;
                case 87: tableValue = 206; break;
                case 88: tableValue = 95; break;
                case 89: tableValue = 254; break;
                case 90: tableValue = 75; break;
                case 91: tableValue = 215; break;
                case 92: tableValue = 53; break;
                case 93: tableValue = 145; break;
                case 94: tableValue = 237; break;
                case 95: tableValue = 172; break;
                case 96: tableValue = 41; break;
                case 97: tableValue = 222; break;
                case 98: tableValue = 73; break;
                case 99: tableValue = 232; break;
                case 100: tableValue = 50; break;
                case 101: tableValue = 108; break;
                case 102: tableValue = 252; break;
                case 103: tableValue = 100; break;
                case 104: tableValue = 43; break;
                case 105: tableValue = 255; break;
                case 106: tableValue = 135; break;
                case 107: tableValue = 6; break;
                case 108: tableValue = 228; break;
                case 109: tableValue = 48; break;
                case 110: tableValue = 31; break;
                case 111: tableValue = 76; break;
                case 112: tableValue = 245; break;
                case 113: tableValue = 159; break;
                case 114: tableValue = 44; break;
                case 115: tableValue = 153; break;
                case 116: tableValue = 104; break;
                case 117: tableValue = 177; break;
                case 118: tableValue = 2; break;
                case 119: tableValue = 110; break;
                case 120: tableValue = 221; break;
                case 121: tableValue = 204; break;
                case 122: tableValue = 20; break;
                case 123: tableValue = 124; break;
                case 124: tableValue = 87; break;
                case 125: tableValue = 129; break;
                case 126: tableValue = 212; break;
                case 127: tableValue = 136; break;
                case 128: tableValue = 199; break;
                case 129: tableValue = 89; break;
                case 130: tableValue = 244; break;
                case 131: tableValue = 82; break;
                case 132: tableValue = 78; break;
                case 133: tableValue = 13; break;
                case 134: tableValue = 90; break;
                case 135: tableValue = 86; break;
                case 136: tableValue = 106; break;
                case 137: tableValue = 69; break;
                case 138: tableValue = 54; break;
                case 139: tableValue = 196; break;
                case 140: tableValue = 4; break;
                case 141: tableValue = 58; break;
                case 142: tableValue = 239; break;
                case 143: tableValue = 61; break;
                case 144: tableValue = 243; break;
                case 145: tableValue = 10; break;
                case 146: tableValue = 146; break;
                case 147: tableValue = 111; break;
                case 148: tableValue = 143; break;
                case 149: tableValue = 179; break;
                case 150: tableValue = 147; break;
                case 151: tableValue = 224; break;
                case 152: tableValue = 122; break;
                case 153: tableValue = 156; break;
                case 154: tableValue = 173; break;
                case 155: tableValue = 144; break;
                case 156: tableValue = 23; break;
                case 157: tableValue = 187; break;
                case 158: tableValue = 120; break;
                case 159: tableValue = 158; break;
                case 160: tableValue = 155; break;
                case 161: tableValue = 24; break;
                case 162: tableValue = 184; break;
                case 163: tableValue = 201; break;
                case 164: tableValue = 253; break;
                case 165: tableValue = 230; break;
                case 166: tableValue = 55; break;
                case 167: tableValue = 92; break;
                case 168: tableValue = 152; break;
                case 169: tableValue = 182; break;
                case 170: tableValue = 57; break;
                case 171: tableValue = 190; break;
                case 172: tableValue = 7; break;
                case 173: tableValue = 72; break;
                case 174: tableValue = 163; break;
                case 175: tableValue = 39; break;
                case 176: tableValue = 183; break;
                case 177: tableValue = 210; break;
                case 178: tableValue = 197; break;
                case 179: tableValue = 16; break;
                case 180: tableValue = 207; break;
                case 181: tableValue = 205; break;
                case 182: tableValue = 194; break;
                case 183: tableValue = 137; break;
                case 184: tableValue = 214; break;
                case 185: tableValue = 200; break;
                case 186: tableValue = 166; break;
                case 187: tableValue = 226; break;
                case 188: tableValue = 170; break;
                case 189: tableValue = 83; break;
                case 190: tableValue = 126; break;
                case 191: tableValue = 109; break;
                case 192: tableValue = 102; break;
                case 193: tableValue = 117; break;
                case 194: tableValue = 160; break;
                case 195: tableValue = 131; break;
                case 196: tableValue = 17; break;
                case 197: tableValue = 127; break;
                case 198: tableValue = 235; break;
                case 199: tableValue = 113; break;
                case 200: tableValue = 71; break;
                case 201: tableValue = 63; break;
                case 202: tableValue = 175; break;
                case 203: tableValue = 121; break;
                case 204: tableValue = 240; break;
                case 205: tableValue = 141; break;
                case 206: tableValue = 118; break;
                case 207: tableValue = 234; break;
                case 208: tableValue = 30; break;
                case 209: tableValue = 5; break;
                case 210: tableValue = 103; break;
                case 211: tableValue = 70; break;
                case 212: tableValue = 8; break;
                case 213: tableValue = 142; break;
                case 214: tableValue = 35; break;
                case 215: tableValue = 250; break;
                case 216: tableValue = 123; break;
                case 217: tableValue = 208; break;
                case 218: tableValue = 236; break;
                case 219: tableValue = 161; break;
                case 220: tableValue = 15; break;
                case 221: tableValue = 49; break;
                case 222: tableValue = 81; break;
                case 223: tableValue = 119; break;
                case 224: tableValue = 185; break;
                case 225: tableValue = 140; break;
                case 226: tableValue = 231; break;
                case 227: tableValue = 130; break;
                case 228: tableValue = 107; break;
                case 229: tableValue = 242; break;
                case 230: tableValue = 132; break;
                case 231: tableValue = 218; break;
                case 232: tableValue = 115; break;
                case 233: tableValue = 94; break;
                case 234: tableValue = 150; break;
                case 235: tableValue = 195; break;
                case 236: tableValue = 101; break;
                case 237: tableValue = 213; break;
                case 238: tableValue = 211; break;
                case 239: tableValue = 192; break;
                case 240: tableValue = 223; break;
                case 241: tableValue = 227; break;
                case 242: tableValue = 133; break;
                case 243: tableValue = 56; break;
                case 244: tableValue = 84; break;
                case 245: tableValue = 251; break;
                case 246: tableValue = 45; break;
                case 247: tableValue = 65; break;
                case 248: tableValue = 125; break;
                case 249: tableValue = 29; break;
                case 250: tableValue = 209; break;
                case 251: tableValue = 62; break;
                case 252: tableValue = 64; break;
                case 253: tableValue = 148; break;
                case 254: tableValue = 116; break;
                default: tableValue = 167; break;
            }
            int evenKey = (seed & 0xff) - tableValue;
            if ( evenKey < 0 ) {
                evenKey += 256;
            }
            int oddKey = ((seed & 0xffff) >>> 8) - tableValue;
            if ( oddKey < 0 ) {
                oddKey += 256;
            }
            for (int ix = 0; ix < cryptic.length; ix++) {
                if (ix % 2 == 0) {
                    cryptic[ix] = (char) (cryptic[ix] ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ cryptic[ix]) & 0xff;
                } else {
                    cryptic[ix] = (char) (cryptic[ix] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ cryptic[ix]) & 0xff;
                }
            }
            decodedStrings[index] = new String(cryptic).intern();
        }
        return decodedStrings[index];
    }
}
